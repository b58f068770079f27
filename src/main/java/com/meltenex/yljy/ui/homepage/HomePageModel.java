/*
 * Fetches the home page banner and the park list through the inherited apiService and forwards
 * each result or failure to a caller-supplied HttpCallback. Each method wraps the callback in a
 * LoadListtener and hands the request and that listener to addSubscription from BaseModel.
 */
package com.meltenex.yljy.ui.homepage;

import com.meltenex.yljy.api.HttpCallback;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.bean.BannerBean;
import com.meltenex.yljy.bean.ParkBean;
import com.meltenex.yljy.mvp.BaseModel;
import com.meltenex.yljy.utils.Logger;

public class HomePageModel extends BaseModel {

    public HomePageModel(MyActivity mActivity) {
        super(mActivity);
    }

    public void loadBanner(final HttpCallback callback) {
        LoadListtener<BannerBean> loadListtener = new LoadListtener<BannerBean>() {

            @Override
            public void onLoadSuccess(BannerBean data) {
                // The banner data is logged before the callback runs; on failure the callback runs
                // first and the reason is logged after.
                Logger.j(TAG, "onLoadSuccess: " + data);
                callback.onSuccess(data);
            }

            @Override
            public void onLoadFail(int code, String reason) {
                callback.onFail(code, reason);
                Logger.i(TAG, reason);
            }
        };
        addSubscription(apiService.getad(), loadListtener);
    }

    public void loadPark(String type,final HttpCallback callback) {
        LoadListtener<ParkBean> loadListtener = new LoadListtener<ParkBean>() {

            @Override
            public void onLoadSuccess(ParkBean data) {
                callback.onSuccess(data);
            }

            @Override
            public void onLoadFail(int code, String reason) {
                callback.onFail(code,reason);
            }
        };
        // The first argument to getPark is always the fixed string "1"; only type comes from the
        // caller.
        addSubscription(apiService.getPark("1",type), loadListtener);
    }
}
