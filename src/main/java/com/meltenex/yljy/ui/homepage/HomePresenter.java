/*
 * Connects the home page view to HomePageModel: each load method asks the model for data and
 * routes success to mvpView.getDataSuccess and failure to mvpView.getDataFail. The numeric error
 * code from the model is dropped, so the view receives only the message text. Banner and park
 * results both arrive through the same getDataSuccess, so the view can tell them apart only by the
 * data object's type.
 */
package com.meltenex.yljy.ui.homepage;

import com.meltenex.yljy.api.HttpCallback;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.bean.BannerBean;
import com.meltenex.yljy.bean.ParkBean;
import com.meltenex.yljy.mvp.MvpBasePresenter;
import com.meltenex.yljy.mvp.MvpBaseView;

public class HomePresenter extends MvpBasePresenter<MvpBaseView, HomePageModel> {

    public HomePresenter(MyActivity context, MvpBaseView mvpbaseView) {
        // The model is created here from the same activity, so each presenter owns its own
        // HomePageModel.
        super(context, mvpbaseView, new HomePageModel(context));
    }

    public void loadBannerData() {
        baseModel.loadBanner(new HttpCallback<BannerBean>() {
            @Override
            public void onSuccess(BannerBean data) {
                mvpView.getDataSuccess(data);
            }

            @Override
            public void onFail(int code, String content) {
                mvpView.getDataFail(content);
            }
        });
    }

    public void loadPark(String type){
        baseModel.loadPark(type, new HttpCallback<com.meltenex.yljy.bean.ParkBean>() {
            @Override
            public void onSuccess(com.meltenex.yljy.bean.ParkBean data) {
                mvpView.getDataSuccess(data);
            }

            @Override
            public void onFail(int code, String content) {
                mvpView.getDataFail(content);
            }
        });
    }
}
