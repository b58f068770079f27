/*
 * Base for request models: the constructor takes the ApiService from the ApiClient singleton and
 * an AbHttpUtil from the activity, or from AbHttpUtil.getInstance when the activity has none. Each
 * addSubscription overload runs an Observable on the io scheduler and delivers its result on the
 * Android main thread. It then checks the BaseBean flags in order: need_login sends the user to
 * login, result true goes to success, and anything else becomes a failure with the bean's message.
 * Subscribers pile up in a lazily created CompositeDisposable. onUnSubscribe disposes that
 * composite and drops the activity reference, and the next addSubscription starts a new composite.
 */
package com.meltenex.yljy.mvp;

import com.google.gson.Gson;
import com.meltenex.yljy.api.ApiCallback;
import com.meltenex.yljy.api.ApiClient;
import com.meltenex.yljy.api.ApiService;
import com.meltenex.yljy.api.HttpCallback;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.http.AbHttpUtil;
import com.meltenex.yljy.bean.BaseBean;
import com.meltenex.yljy.utils.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public class BaseModel<T> {
    /**
     * Replaced in the constructor with the runtime subclass's simple name, so log lines show the
     * concrete model.
     */
    public String TAG = "";
    public Gson gson = new Gson();
    /**
     * Used by the login redirect in both callbacks; onUnSubscribe sets it to null.
     */
    public MyActivity activity;
    public ApiService apiService = null;
    // the form-post client the models use
    public AbHttpUtil mAbHttpUtil = null;

    /**
     * Created on the first addSubscription and set back to null after disposal, because a disposed
     * CompositeDisposable would dispose at once anything added to it later.
     */
    private CompositeDisposable mCompositeDisposable;

    public BaseModel(MyActivity activity) {
        this.activity = activity;
        apiService = ApiClient.getInstance().getApiService();
        mAbHttpUtil = activity.mAbHttpUtil;
        // Falls back to the shared instance when the activity has not set up its own client.
        if (mAbHttpUtil == null) {
            mAbHttpUtil = AbHttpUtil.getInstance(activity);
        }
        TAG = this.getClass().getSimpleName();
    }


    /**
     * Disposing cancels every request still in flight, so none of their callbacks fire after the
     * owning screen goes away.
     */
    public void onUnSubscribe() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
            mCompositeDisposable = null;
        }
        activity = null;
    }

    /**
     * 异步请求，并回调把结果发送到UI线程中。
     */
    protected void addSubscription(Observable o, final HttpCallback<T> callback) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        ApiCallback subscriber = new ApiCallback<T>() {
            @Override
            public void onSuccess(T model) {
                Logger.i(TAG, model instanceof BaseBean + "");
                // In this overload a response that is not a BaseBean reaches neither
                // callback.onSuccess nor callback.onFail.
                if (model instanceof BaseBean) {
                    BaseBean baseBean = (BaseBean) model;
                    // need_login is checked first, so a login-required response never reaches the
                    // callback, even when its result flag is true.
                    if (baseBean.isNeed_login()) {
                        MyActivity.turnToLogin(activity);
                    } else if (baseBean.isResult()) {
                        callback.onSuccess(model);
                    } else {
                        // Code 0 is used both for a server-side rejection and, in onFailure, for a
                        // transport failure, so a caller cannot tell the two apart by the code.
                        callback.onFail(0, baseBean.getMsg());
                    }
                }


            }

            @Override
            public void onFailure(String msg) {
                callback.onFail(0, msg);
            }

        };

        // Added before subscribing so that a later onUnSubscribe also covers this request.
        mCompositeDisposable.add(subscriber);
        // Work runs on the io scheduler and results are observed on the main thread, so the
        // callbacks may touch views directly.
        o.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(subscriber);

    }

    /**
     * Same flow as the HttpCallback overload, but it logs the bean as JSON and throws
     * IllegalArgumentException from inside onSuccess for a response that is not a BaseBean.
     */
    protected void addSubscription(Observable o, final LoadListtener<T> listtener) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        ApiCallback subscriber = new ApiCallback<T>() {
            @Override
            public void onSuccess(T model) {
                Logger.i(TAG, model instanceof BaseBean + "");
                if (model instanceof BaseBean) {
                    Logger.a("basemodel", new Gson().toJson(model));
                    BaseBean baseBean = (BaseBean) model;
                    if (baseBean.isNeed_login()) {
                        MyActivity.turnToLogin(activity);
                    } else if (baseBean.isResult()) {
                        listtener.onLoadSuccess(model);
                    } else {
                        listtener.onLoadFail(0, baseBean.getMsg());
                    }
                } else {
                    throw new IllegalArgumentException("response is not BaseBean");
                }
            }

            @Override
            public void onFailure(String msg) {
                listtener.onLoadFail(0, msg);
            }

        };

        mCompositeDisposable.add(subscriber);
        o.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(subscriber);

    }

    /**
     * Result interface for the second addSubscription overload; vCode is always 0 for failures
     * raised in this class.
     */
    public interface LoadListtener<T> {
        void onLoadSuccess(T model);

        void onLoadFail(int vCode, String msg);
    }

}
