// Stand-in for NoHttp (com.yolanda.nohttp): the listener a queued request answers on the main thread.
// onSucceed gets every HTTP answer, whatever its code; onFailed a request that got no answer.
package com.yolanda.nohttp.rest;

public interface OnResponseListener<T> {
    void onStart(int what);

    void onSucceed(int what, Response<T> response);

    void onFailed(int what, Response<T> response);

    void onFinish(int what);
}
