/*
 * Base class for models that run ApiService Observables. It subscribes them on the IO scheduler
 * and delivers results on the Android main thread, and every subscription goes into one
 * CompositeDisposable. Responses are unwrapped as BaseBean: result true goes to the success
 * callback, and result false sends msg to the failure callback. onUnSubscribe disposes all pending
 * calls and drops the activity reference, so it should run when the owning screen is destroyed.
 */
package yljy.zkwl.com.lly_new.base;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import yljy.zkwl.com.lly_new.BaseActivity;
import yljy.zkwl.com.lly_new.Model.BaseBean;
import yljy.zkwl.com.lly_new.Util.Logger;
import yljy.zkwl.com.lly_new.api.ApiCallback;
import yljy.zkwl.com.lly_new.api.ApiClient;
import yljy.zkwl.com.lly_new.api.ApiService;
import yljy.zkwl.com.lly_new.api.HttpCallback;

public class BaseModel<T> {
    /**
     * Created lazily by the first addSubscription, so it stays null until a request has been made.
     */
    private CompositeDisposable mCompositeDisposable;

    //用于Model运行时debug查看调用对象名
    public String TAG = "";

    public BaseActivity activity;
    public ApiService  apiService;
    public BaseModel(BaseActivity activity) {
        this.activity = activity;
        this.apiService = ApiClient.getInstance().getApiService();
        TAG = getClass().getSimpleName();
    }

    /**
     * After this, activity is null and the disposable is disposed; a CompositeDisposable disposes
     * anything added to it later straight away, so this model should not be reused.
     */
    public void onUnSubscribe() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
        }
        activity = null;
    }

    public interface LoadListtener<T> {
        void onLoadSuccess(T bean);

        void onLoadFail(int errorCode, String errorMsg);
    }

    /**
     * Responses that are not a BaseBean reach no callback here. Responses flagged need_login call
     * neither onSuccess nor onFail either. Every failure passes error code 0.
     */
    protected void addSubscription(Observable observable, HttpCallback<T> callback) {

        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }

        ApiCallback apiCallback = new ApiCallback<T>() {

            @Override
            public void onSuccess(T model) {
                Logger.i(TAG, model instanceof BaseBean +"");
                if (model instanceof BaseBean){
                    BaseBean bean = (BaseBean) model;
                    if (!bean.getNeed_login()){
                        if (bean.getResult())
                            callback.onSuccess(model);
                        else
                            callback.onFail(0, bean.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                    callback.onFail(0, msg);
            }
        };
        // The callback is added before subscribing, so onUnSubscribe can cancel a request that is
        // still running.
        mCompositeDisposable.add(apiCallback);

        // Network work runs on the IO pool, and the callback methods run on the main thread, so
        // they may touch views.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(apiCallback);
    }

    /**
     * Same flow as the HttpCallback overload, but it logs the full response as JSON through Gson,
     * and it treats a response that is not a BaseBean as an error.
     */
    protected void addSubscription(Observable observable, LoadListtener<T> listtener) {

        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }

        ApiCallback apiCallback = new ApiCallback<T>() {

            @Override
            public void onSuccess(T model) {
                Logger.i(TAG, model instanceof BaseBean +"");
                if (!(model instanceof BaseBean)){
                    Logger.logLong(TAG, "response is not BaseBean");
                    // Thrown inside the observer's onSuccess on the main thread; how that surfaces
                    // depends on ApiCallback.
                    throw new IllegalArgumentException("response is not BaseBean");
                }
                Logger.logLong(TAG, new Gson().toJson(model));
                BaseBean bean = (BaseBean) model;
                    if (!bean.getNeed_login()){
                        if (bean.getResult())
                            listtener.onLoadSuccess(model);
                        else
                            listtener.onLoadFail(0, bean.getMsg());
                    }
            }

            @Override
            public void onFailure(String msg) {
                Logger.logLong(TAG, "onFailure" +msg);
                listtener.onLoadFail(0, msg);
            }
        };
        mCompositeDisposable.add(apiCallback);

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(apiCallback);
    }

}
