/*
 * Fetches banner and park data through BannerLoadModel, turns each JSON reply into a BannerBean or
 * ParkBean with one shared Gson, and passes the object list to the BaseView. Each load hands the
 * model an anonymous BaseListener, so results arrive later in that listener's callbacks. The view
 * tells the two kinds apart by the first argument to onRefreshView: 0 for banners, 1 for parks.
 */
package com.meltenex.yljy.startNew.homepage;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.bean.BannerBean;
import com.meltenex.yljy.bean.ParkBean;
import com.meltenex.yljy.startNew.homepage.model.BannerLoadModel;
import com.meltenex.yljy.startNew.homepage.model.BaseListener;
import com.meltenex.yljy.startNew.homepage.view.BaseView;

public class BannerPresenter {

    BaseView view;

    BannerLoadModel model;

    Gson gson;

    public BannerPresenter(MyActivity context, BaseView baseView) {
        this.view = baseView;
        // The model is built from the activity context here, so one presenter serves one screen.
        model = new BannerLoadModel(context);
        gson = new Gson();
    }

    public void loadBannerData(){
        model.loadBannerImager(new BaseListener() {
            @Override
            public void onSuccess(String Content) {
                Logger.d(Content);
                BannerBean bannerBean = gson.fromJson(Content,BannerBean.class);
                // The view is not refreshed when the reply parses to null (Gson returns null for
                // empty input) or has no objs list.
                if(null!=bannerBean&&null!=bannerBean.getObjs())
                    view.onRefreshView(0,bannerBean.getObjs());
            }

            @Override
            public void onFail(int statusCode, String Content) {
                Logger.d("onFail: "+statusCode+"---"+Content);
                // Failure carries the same code 0 as success, so the view can pair it with the
                // banner request.
                view.onFail(0,Content);
            }
        });
    }

    public void loadPark(String provice){
        model.loadPark(provice, new BaseListener() {
            @Override
            public void onSuccess(String content) {

                Logger.d(content);
                ParkBean parkBean = gson.fromJson(content, ParkBean.class);
                // Same guard as the banner reply; success is reported with code 1.
                if(null!=parkBean&&null!=parkBean.getObjs())
                    view.onRefreshView(1,parkBean.getObjs());
            }

            @Override
            public void onFail(int statusCode, String content) {
                // A failed park load is only logged; the view gets no call.
                Logger.d(statusCode+"--"+content);
            }
        });

    }
}
