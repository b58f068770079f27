package com.meltenex.yljy.api;

import io.reactivex.observers.DisposableObserver;
import retrofit2.HttpException;

/**
 * Observer of one api call: the reply goes to onSuccess, a network or HTTP error to onFailure
 * with its message.
 */
public abstract class ApiCallback<M> extends DisposableObserver<M> {

    public abstract void onSuccess(M model);

    public abstract void onFailure(String msg);

    @Override
    public void onNext(M model) {
        onSuccess(model);
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            onFailure("网络错误(" + httpException.code() + ")");
        } else {
            onFailure(e.getMessage());
        }
    }

    @Override
    public void onComplete() {
    }
}
