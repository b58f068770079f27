/*
 * Contract for running JavaScript strings (optionally with a result callback), calling a named
 * function with arguments, and exposing or destroying the WebView.
 */
package com.meltenex.base.common.js.interfaces;

import android.webkit.WebView;

public interface JsEvaluatorInterface {

  void evaluate(String js);

  void evaluate(String js, JsCallback callback);

  void callFunction(String methodName, JsCallback callback, String bindName, Object... args);

  void destroy();

  public WebView getWebView();
}
