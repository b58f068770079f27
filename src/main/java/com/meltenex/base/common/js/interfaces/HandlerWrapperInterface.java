/*
 * Lets callers post a Runnable without holding an android Handler directly.
 */
package com.meltenex.base.common.js.interfaces;

public interface HandlerWrapperInterface {

  void post(Runnable r);

}
