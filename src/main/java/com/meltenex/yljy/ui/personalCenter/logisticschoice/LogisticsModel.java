/*
 * Wraps two API calls, passing each one to the inherited addSubscription with a listener that
 * relays success or failure unchanged to the caller's HttpCallback.
 */
package com.meltenex.yljy.ui.personalCenter.logisticschoice;

import com.meltenex.yljy.api.HttpCallback;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.bean.LogParkBean;
import com.meltenex.yljy.mvp.BaseModel;

/**
 * 物流园
 */
public class LogisticsModel extends BaseModel {

    public LogisticsModel(MyActivity activity) {
        super(activity);
    }

    public void getLogPark(String mypark, final HttpCallback<LogParkBean> callback) {
        // The mypark value, which may be null, goes straight into the API call; no default is
        // applied here.
        addSubscription(apiService.getLogPark(mypark), new BaseModel.LoadListtener<LogParkBean>() {
            @Override
            public void onLoadSuccess(LogParkBean logParkBean) {
                callback.onSuccess(logParkBean);
            }

            @Override
            public void onLoadFail(int statusCode, String errorMsg) {
                // The status code and message reach the callback as received, so the presenter
                // decides what to show.
                callback.onFail(statusCode, errorMsg);
            }
        });
    }

    public void addPark(String code, final HttpCallback<LogParkBean> callback) {
        addSubscription(apiService.addPark(code), new BaseModel.LoadListtener<LogParkBean>() {
            @Override
            public void onLoadSuccess(LogParkBean logParkBean) {
                callback.onSuccess(logParkBean);
            }

            @Override
            public void onLoadFail(int statusCode, String errorMsg) {
                callback.onFail(statusCode, errorMsg);
            }
        });
    }
}
