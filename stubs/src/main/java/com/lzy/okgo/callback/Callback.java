// Stand-in for OkGo 3 (com.lzy.okgo): what a request answers. convertResponse runs on the worker
// thread and turns OkHttp's response into the body; the others run on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public interface Callback<T> {
    T convertResponse(okhttp3.Response response) throws Throwable;

    void onStart();

    void onSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();
}
