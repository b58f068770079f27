/*
 * Sits between an MvpBaseView and a SheetModel that the constructor creates from the same
 * activity. Each method calls the model and, on either outcome, first calls hideLoading and then
 * reports through getDataSuccess or getDataFail. BillListBean, SheetDoBean and BillDetailBean all
 * arrive through the same getDataSuccess, so the view tells them apart by the type of object it
 * receives.
 */
package com.meltenex.yljy.ui.orderpage;

import com.meltenex.yljy.api.HttpCallback;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.bean.BillListBean;
import com.meltenex.yljy.bean.SheetDoBean;
import com.meltenex.yljy.bean.SheetDoParam;
import com.meltenex.yljy.mvp.MvpBasePresenter;
import com.meltenex.yljy.mvp.MvpBaseView;
import com.meltenex.yljy.ui.cargotrace.bean.BillDetailBean;
import com.meltenex.yljy.utils.ToastUtils;

public class SheetPressenter extends MvpBasePresenter<MvpBaseView, SheetModel> {


    public SheetPressenter(MyActivity activity, MvpBaseView baseView) {
        super(activity, baseView, new SheetModel(activity));
    }

    /**
     * showLoading is never called here, only hideLoading when the request ends, so a caller that
     * wants an indicator must show it before calling.
     */
    public void getSheetList(String lastId, String sheetfilter) {
        baseModel.getSheet(lastId, sheetfilter, new HttpCallback<BillListBean>() {
            @Override
            public void onSuccess(BillListBean billListBean) {
                mvpView.hideLoading();
                mvpView.getDataSuccess(billListBean);
            }

            @Override
            public void onFail(int statusCode, String msg) {
                mvpView.hideLoading();
                mvpView.getDataFail(msg);
            }
        });
    }


    //sheetDo 接单的结果
    public void sheetDo(SheetDoParam param) {
        mvpView.showLoading();
        baseModel.sheetDo(param, new HttpCallback<SheetDoBean>() {
            @Override
            public void onSuccess(SheetDoBean sheetDoBean) {
                mvpView.hideLoading();
                mvpView.getDataSuccess(sheetDoBean);
            }

            @Override
            public void onFail(int statusCode, String msg) {
                mvpView.hideLoading();
                mvpView.getDataFail(msg);
                // The failure message reaches the view through getDataFail and is also shown as a
                // centred toast.
                ToastUtils.showCenterToastMessage(mContext, msg);
            }


        });
    }

    public void getOneSheet(String no, String oper) {
        // hideLoading runs before showLoading, and the model's getOneSheet already toasts on
        // failure, so getDataFail here adds no second toast.
        mvpView.hideLoading();
        mvpView.showLoading();
        baseModel.getOneSheet(no, oper, new HttpCallback<BillDetailBean>() {
            @Override
            public void onSuccess(BillDetailBean billDetailBean) {
                mvpView.hideLoading();
                mvpView.getDataSuccess(billDetailBean);
            }

            @Override
            public void onFail(int statusCode, String msg) {
                mvpView.hideLoading();
                mvpView.getDataFail(msg);
            }
        });
    }


}
