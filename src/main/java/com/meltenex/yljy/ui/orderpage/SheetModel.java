/*
 * Fetches order-sheet lists and single sheets and submits sheet actions for a screen, in two
 * styles. The getSheet, sheetDo and typed getOneSheet methods pass apiService calls to the
 * inherited addSubscription and relay each outcome to an HttpCallback. The LoadListtener overload
 * of getOneSheet and getSheetList post form params through AbHttpUtil.post2 instead. They check
 * the raw body with ResultAnalysis.resState and parse it with Gson on success. All requests use
 * the activity held by BaseModel for toasts and the HTTP client.
 */
package com.meltenex.yljy.ui.orderpage;

import android.util.Log;

import com.google.gson.Gson;
import com.meltenex.yljy.api.HttpCallback;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.http.AbHttpUtil;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.bean.BillListBean;
import com.meltenex.yljy.bean.SheetDoBean;
import com.meltenex.yljy.bean.SheetDoParam;
import com.meltenex.yljy.mvp.BaseModel;
import com.meltenex.yljy.ui.cargotrace.bean.BillDetailBean;
import com.meltenex.yljy.utils.Logger;
import com.meltenex.yljy.utils.ToastUtils;

public class SheetModel extends BaseModel {
    public SheetModel(MyActivity activity) {
        super(activity);
    }


    /**
     * Passes lastId and sheetfilter unchanged to apiService.getsheet and hands the BillListBean or
     * the status code and message to the raw HttpCallback, so callers must cast the success value.
     */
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
        // The SheetDoParam goes to apiService.sheetDo as one object; success and failure are both
        // relayed without any toast or logging here.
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

    /**
     * Java picks this overload over the LoadListtener one by the type of the third argument, so
     * passing null there would not compile without a cast.
     */
    public void getOneSheet(String no, String oper, HttpCallback<BillDetailBean> callback) {
        addSubscription(apiService.getOneSheet(no, oper), new BaseModel.LoadListtener<BillDetailBean>() {
            @Override
            public void onLoadSuccess(BillDetailBean billDetailBean) {
                // Serializes the whole bean back to JSON just for the log line, with a fresh Gson
                // instance on each success.
                Log.i(TAG, "onLoadSuccess: " + new Gson().toJson(billDetailBean));
                callback.onSuccess(billDetailBean);
            }

            @Override
            public void onLoadFail(int statusCode, String errorMsg) {
                // The callback is told about the failure before the centered toast is shown, so
                // the caller's handling runs first.
                callback.onFail(statusCode, errorMsg);
                ToastUtils.showCenterToastMessage(activity, errorMsg);
            }
        });
    }

    /*获取单个运单信息 (moved here from the older startNew.cityfreight.model.SheetModel; FleetDetailActivity calls it)*/
    public void getOneSheet(String no, String oper, final LoadListtener listener) {
        AbRequestParams params = new AbRequestParams();
        params.put("no", no);
        params.put("oper", oper);
        // The no and oper values are sent as given; no null check is done here.
        AbHttpUtil.getInstance(activity).post2("api/getonesheet/", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                // Logs the raw response body before its status is checked, so rejected bodies are
                // logged too.
                Logger.i(TAG, content);
                // A rejected result shows the server's message and is a failure to the listener.
                if (ResultAnalysis.resState(content, activity)) {
                    // The whole response body is mapped onto BillDetailBean, so the bean's fields
                    // must match the top-level JSON keys.
                    BillDetailBean bean = new Gson().fromJson(content, BillDetailBean.class);
                    listener.onLoadSuccess(bean);
                } else {
                    AbToastUtil.showToast(activity, ResultAnalysis.resMsg(content));
                    // The listener gets the full raw body as its message, not the text shown in
                    // the toast.
                    listener.onLoadFail(statusCode, content);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // Failures go through the static MyActivity.handle rather than the activity passed
                // to the constructor, then to the listener.
                MyActivity.handle.failureDeal(statusCode, content, error);
                listener.onLoadFail(statusCode, content);
            }
        });
    }

    /*获取运单列表 (moved here from the older startNew.cityfreight.model.SheetModel; wayBills.MyBillsAct calls it)*/
    public void getSheetList(AbRequestParams params, final LoadListtener listtener) {
        // The caller builds the query params; a successful body is parsed as a BillListBean.
        AbHttpUtil.getInstance(activity).post2("api/getsheet/", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }
            @Override
            public void onSuccess(int statusCode, String content) {
                Logger.i(TAG, content);
                if (ResultAnalysis.resState(content, activity)) {
                    // As in the single-sheet case, the entire body is parsed into BillListBean
                    // only after resState accepts it.
                    BillListBean bean=new Gson().fromJson(content, BillListBean.class);
                    listtener.onLoadSuccess(bean);
                }else{
                    // On a rejected result this path shows the server's message but does not call
                    // the listener.
                    AbToastUtil.showToast(activity,ResultAnalysis.resMsg(content));
                }
            }
            @Override
            public void onFinish() {
            }
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // A transport failure is first handled by the shared static handler, then reported
                // to the listener with the raw body as its message.
                MyActivity.handle.failureDeal(statusCode, content, error);
                listtener.onLoadFail(statusCode,content);
            }
        });

    }
}
