/*
 * Callback with one method for a string result and one for an error message.
 */
package com.meltenex.base.common.js.interfaces;

public interface JsCallback {

  void onResult(String value);

  void onError(String errorMessage);
}
