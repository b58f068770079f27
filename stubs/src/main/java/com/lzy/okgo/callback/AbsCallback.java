// Stand-in for OkGo 3 (com.lzy.okgo): a Callback whose start, error and finish do nothing unless
// overridden; the subclass converts the body and takes the success.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public abstract class AbsCallback<T> implements Callback<T> {
    @Override
    public void onStart() {
    }

    @Override
    public void onError(Response<T> response) {
    }

    @Override
    public void onFinish() {
    }
}
