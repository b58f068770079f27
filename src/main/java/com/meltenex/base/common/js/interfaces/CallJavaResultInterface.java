/*
 * Callback that receives a JSON string result together with its numeric callback id.
 */
package com.meltenex.base.common.js.interfaces;

public interface CallJavaResultInterface {
  void jsCallFinished(String jsonStr, Integer callBackId);
}
