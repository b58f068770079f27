/*
 * Callback pair: raw response text on success, or a status code with error text.
 */
package com.meltenex.yljy.startNew.homepage.model;

public interface BaseListener {

    void onSuccess(String bean);


    void onFail(int statusCode, String error);
}
