/*
 * Wraps an Android Handler behind HandlerWrapperInterface; the no-argument Handler binds to the
 * Looper of the thread that creates this object, and every posted Runnable runs there.
 */
package com.meltenex.yljy.base.common.js;

import android.os.Handler;

import com.meltenex.yljy.base.common.js.interfaces.HandlerWrapperInterface;

public class HandlerWrapper implements HandlerWrapperInterface {
    private final Handler mHandler = new Handler();

    @Override
    public void post(Runnable r) {
        mHandler.post(r);
    }
}
