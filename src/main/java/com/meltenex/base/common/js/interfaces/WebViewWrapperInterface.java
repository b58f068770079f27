/*
 * Contract for loading a JavaScript string into a WebView and tearing that WebView down.
 */
package com.meltenex.base.common.js.interfaces;

import android.webkit.WebView;

public interface WebViewWrapperInterface {

  void loadJavaScript(String js);

  void destroy();

  WebView getWebView();
}
