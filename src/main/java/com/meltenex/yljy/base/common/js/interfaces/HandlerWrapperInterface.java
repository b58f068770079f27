/*
 * Declares the single post operation that HandlerWrapper implements with an Android Handler.
 */
package com.meltenex.yljy.base.common.js.interfaces;

public interface HandlerWrapperInterface {
    void post(Runnable r);
}
