/*
 * Result callback: onSuccess receives the parsed value, and onFail receives a numeric code and a
 * message.
 */
package com.meltenex.yljy.api;

/**
 * 网络请求回调接口
 */
public interface HttpCallback<T> {

    void onSuccess(T t);

    void onFail(int code, String message);

}
