package com.meltenex.yljy.base.common.js.interfaces;

/**
 * 调用 js 方法回调接口
 *
 */
public interface JsCallback {
    /**
     * 执行成功后的回调
     *
     * @param returnValue 执行 js 方法的返回值
     */
    void onResult(String returnValue);

    /**
     * 执行失败后的回调
     *
     * @param errorMessage 失败后的错误信息
     */
    void onError(String errorMessage);
}
