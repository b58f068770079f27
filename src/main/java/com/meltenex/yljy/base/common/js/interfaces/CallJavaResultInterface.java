/*
 * Declares a callback that reports a method name with an Integer result.
 */
package com.meltenex.yljy.base.common.js.interfaces;

/**
 * Android调用js完成后回调给 JS 的接口
 *
 */
public interface CallJavaResultInterface {
    void jsCallFinished(String methodName, Integer result);
}
