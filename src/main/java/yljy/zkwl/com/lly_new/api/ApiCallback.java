package yljy.zkwl.com.lly_new.api;

import io.reactivex.observers.DisposableObserver;

/** Observer of one Retrofit call: the reply goes to onSuccess, any error's message to onFailure. */
public abstract class ApiCallback<M> extends DisposableObserver<M> {

    public abstract void onSuccess(M model);

    public abstract void onFailure(String msg);

    @Override
    public void onNext(M model) {
        onSuccess(model);
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof retrofit2.HttpException) {
            onFailure("网络异常，请稍候再试,错误码:" + ((retrofit2.HttpException) e).code());
        } else {
            onFailure(String.valueOf(e.getMessage()));
        }
    }

    @Override
    public void onComplete() {
    }
}
