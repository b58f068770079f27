package com.meltenex.yljy.ui.orderpage;

import android.util.Log;

import com.google.gson.Gson;
import com.meltenex.yljy.api.HttpCallback;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.bean.BillListBean;
import com.meltenex.yljy.bean.SheetDoBean;
import com.meltenex.yljy.bean.SheetDoParam;
import com.meltenex.yljy.mvp.BaseModel;
import com.meltenex.yljy.ui.cargotrace.bean.BillDetailBean;
import com.meltenex.yljy.utils.ToastUtils;

public class SheetModel extends BaseModel {
    public SheetModel(MyActivity activity) {
        super(activity);
    }


    public void getSheet(String lastId, String sheetfilter, HttpCallback callback) {
        addSubscription(apiService.getsheet(lastId, sheetfilter), new BaseModel.LoadListtener<BillListBean>() {
            @Override
            public void onLoadSuccess(BillListBean billListBean) {
                callback.onSuccess(billListBean);
            }

            @Override
            public void onLoadFail(int statusCode, String errorMsg) {
                callback.onFail(statusCode, errorMsg);
            }
        });
    }

    /**
     * 接单的结果
     */
    public void sheetDo(SheetDoParam param, HttpCallback callback) {
        addSubscription(apiService.sheetDo(param), new BaseModel.LoadListtener<SheetDoBean>() {
            @Override
            public void onLoadSuccess(SheetDoBean sheetDoBean) {
                callback.onSuccess(sheetDoBean);
            }

            @Override
            public void onLoadFail(int statusCode, String errorMsg) {
                callback.onFail(statusCode, errorMsg);
            }
        });
    }

    public void getOneSheet(String no, String oper, HttpCallback<BillDetailBean> callback) {
        addSubscription(apiService.getOneSheet(no, oper), new BaseModel.LoadListtener<BillDetailBean>() {
            @Override
            public void onLoadSuccess(BillDetailBean billDetailBean) {
                Log.i(TAG, "onLoadSuccess: " + new Gson().toJson(billDetailBean));
                callback.onSuccess(billDetailBean);
            }

            @Override
            public void onLoadFail(int statusCode, String errorMsg) {
                callback.onFail(statusCode, errorMsg);
                ToastUtils.showCenterToastMessage(activity, errorMsg);
            }
        });
    }

}
