/*
 * Posts Runnables through an android.os.Handler that is bound to the looper of the thread that
 * constructs the wrapper.
 */
package com.meltenex.base.common.js;

import android.os.Handler;

import com.meltenex.base.common.js.interfaces.HandlerWrapperInterface;

public class HandlerWrapper implements HandlerWrapperInterface {

  private final Handler mHandler;

  public HandlerWrapper() {
    mHandler = new Handler();
  }

  @Override
  public void post(Runnable r) {
    mHandler.post(r);
  }
}
