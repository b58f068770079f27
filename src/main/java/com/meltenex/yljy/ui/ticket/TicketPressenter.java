package com.meltenex.yljy.ui.ticket;

import com.meltenex.yljy.api.HttpCallback;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.bean.PayHisItem;
import com.meltenex.yljy.bean.UserInfo;
import com.meltenex.yljy.mvp.MvpBasePresenter;
import com.meltenex.yljy.mvp.MvpBaseView;
import com.meltenex.yljy.utils.AppUtils;

/**
 * The ticket payment history of the current user, answered to the view.
 */
public class TicketPressenter extends MvpBasePresenter<MvpBaseView, TicketModel> {

    public TicketPressenter(MyActivity activity, MvpBaseView mvpView) {
        super(activity, mvpView, new TicketModel(activity));
    }

    public void getTicketHis() {
        UserInfo userInfo = AppUtils.getCurrentUser(mContext);
        mvpView.showLoading();
        baseModel.getTicketHis(userInfo == null ? null : userInfo.getMcode(), new HttpCallback<PayHisItem>() {
            @Override
            public void onSuccess(PayHisItem payHisItem) {
                mvpView.hideLoading();
                mvpView.getDataSuccess(payHisItem);
            }

            @Override
            public void onFail(int statusCode, String msg) {
                mvpView.hideLoading();
                mvpView.getDataFail(msg);
            }
        });
    }
}
