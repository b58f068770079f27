// Stand-in for NoHttp (com.yolanda.nohttp): an OnResponseListener that does nothing unless overridden.
package com.yolanda.nohttp.rest;

public class SimpleResponseListener<T> implements OnResponseListener<T> {
    @Override
    public void onStart(int what) {
    }

    @Override
    public void onSucceed(int what, Response<T> response) {
    }

    @Override
    public void onFailed(int what, Response<T> response) {
    }

    @Override
    public void onFinish(int what) {
    }
}
