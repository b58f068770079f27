/*
 * Declares running a JavaScript string in a WebView, exposing that WebView, and releasing it.
 */
package com.meltenex.yljy.base.common.js.interfaces;

import android.webkit.WebView;

public interface WebViewWrapperInterface {

    void loadJavaScript(String js);

    WebView getWebView();

    void destroy();
}
