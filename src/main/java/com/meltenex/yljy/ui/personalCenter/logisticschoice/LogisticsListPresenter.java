/*
 * Turns the screen's "from" value into a query flag, runs the load or add request through the
 * model, and relays each outcome to the view. A loading indicator is shown before each request and
 * hidden after either result.
 */
package com.meltenex.yljy.ui.personalCenter.logisticschoice;

import com.meltenex.yljy.api.HttpCallback;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.bean.LogParkBean;
import com.meltenex.yljy.mvp.MvpBasePresenter;
import com.meltenex.yljy.mvp.MvpBaseView;

/**
 * 物流园
 */
public class LogisticsListPresenter extends MvpBasePresenter<MvpBaseView, LogisticsModel> {

    public LogisticsListPresenter(MyActivity activity, MvpBaseView mvpView) {
        super(activity, mvpView, new LogisticsModel(activity));
    }

    public void getLogPark(String from) {
        // Maps from to the flag: "addPark" gives "not", "jointDistriTruckPlus" gives "md", and any
        // other value, including null, leaves it null.
        String mypark = null;
        if ("addPark".equals(from)) {
            mypark = "not";
        } else if ("jointDistriTruckPlus".equals(from)) {
            mypark = "md";
        }
        mvpView.showLoading();
        baseModel.getLogPark(mypark, new HttpCallback<LogParkBean>() {
            @Override
            public void onSuccess(LogParkBean logParkBean) {
                // The result is delivered before the loader is hidden, and the fail path keeps the
                // same order.
                mvpView.getDataSuccess(logParkBean);
                mvpView.hideLoading();
            }

            @Override
            public void onFail(int statusCode, String msg) {
                mvpView.getDataFail(msg);
                mvpView.hideLoading();
            }
        });
    }

    public void addPark(String code) {
        mvpView.showLoading();
        baseModel.addPark(code, new HttpCallback<LogParkBean>() {
            @Override
            public void onSuccess(LogParkBean logParkBean) {
                mvpView.getDataSuccess(logParkBean);
                mvpView.hideLoading();
            }

            @Override
            public void onFail(int statusCode, String msg) {
                mvpView.getDataFail(msg);
                mvpView.hideLoading();
            }
        });
    }
}
