package com.meltenex.yljy.base.common.js.interfaces;

import android.webkit.WebView;

/**
 * js 调用接口
 *
 */
public interface JsEvaluatorInterface {
    WebView getWebView();

    /**
     * 调用 js 方法
     *
     * @param func     js 中的 方法名
     * @param callback js 方法执行完成后的回调
     */
    void evaluate(String func, JsCallback callback);

    /**
     * Form of evaluate without a callback, for calls whose JS return value is not needed.
     */
    void evaluate(String func);

    /**
     * 调用 js 方法
     *
     * @param name     js 中的 var 开始的函数名称
     * @param callback js 方法执行完成后的回调
     * @param params   Android 调用 js 方法时需要传递的参数
     */
    void callFunction(String func, JsCallback callback, String name, Object... params);

    void destroy();
}
