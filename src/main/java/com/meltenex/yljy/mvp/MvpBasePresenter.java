/*
 * Holds the view, context and model passed in. detachView casts the model to BaseModel to
 * unsubscribe, so M must be a BaseModel at runtime.
 */
package com.meltenex.yljy.mvp;

import android.content.Context;

public class MvpBasePresenter<V, M> {


    public V mvpView;
    public Context mContext;
    public M baseModel;

    public String TAG = "";

    public MvpBasePresenter(Context context, V view, M baseModel) {
        this.mvpView = view;
        this.mContext = context;
        this.baseModel = baseModel;

        TAG = this.getClass().getSimpleName();
    }


    public void detachView() {
        ((BaseModel) baseModel).onUnSubscribe();
    }


}
