/*
 * Loads the address list for an MVP view. getAddressList shows the loading state and asks
 * AddressModel, built with the same activity, for the data. It then passes the bean or the failure
 * message to the view, and hides the loading state in both outcomes.
 */
package com.meltenex.yljy.ui.personalCenter.addressbook;

import com.meltenex.yljy.api.HttpCallback;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.bean.AddressBean;
import com.meltenex.yljy.mvp.MvpBasePresenter;
import com.meltenex.yljy.mvp.MvpBaseView;

public class AddressPresenter extends MvpBasePresenter<MvpBaseView, AddressModel> {

    public AddressPresenter(MyActivity mContext, MvpBaseView mvpView) {
        super(mContext, mvpView, new AddressModel(mContext));
    }

    public void getAddressList() {
        mvpView.showLoading();
        baseModel.getAddressList(new HttpCallback<AddressBean>() {
            @Override
            public void onSuccess(AddressBean addressBean) {
                mvpView.getDataSuccess(addressBean);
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
