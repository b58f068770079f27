/*
 * Loads waybill data, either a single sheet by number or a list filtered by caller-supplied
 * parameters, and hands the parsed bean to a LoadListtener. Both methods post through the
 * inherited mAbHttpUtil, log the raw body, and parse it with a new Gson only after
 * ResultAnalysis.resState accepts it. A rejected body shows a toast and leaves the listener
 * uncalled. HTTP failures are reported through the static MyActivity.handle and then forwarded to
 * the listener's onLoadFail.
 */
package com.meltenex.yljy.startNew.cityfreight.model;

import com.google.gson.Gson;
import com.meltenex.base.common.MyActivity;
import com.meltenex.base.http.AbRequestParams;
import com.meltenex.base.http.AbStringHttpResponseListener;
import com.meltenex.base.util.AbToastUtil;
import com.meltenex.yljy.cargotrace.bean.BillDetailBean;
import com.meltenex.yljy.http.ResultAnalysis;
import com.meltenex.yljy.startNew.homepage.model.BaseModel;
import com.meltenex.yljy.startNew.myutils.ULog;
import com.meltenex.yljy.wayBills.model.BillListBean;

public class SheetModel extends BaseModel {
    private static final String TAG = "SheetModel";

    public SheetModel(MyActivity activity) {
        super(activity);
    }

    /*获取单个运单信息
    *   no    单号
                   */
    public void getOneSheet(String no, String oper, final LoadListtener listener) {
        // "no" carries the sheet number and "oper" is passed through unchanged; neither is checked
        // for null or empty before posting.
        AbRequestParams params = new AbRequestParams();
        params.put("no", no);
        params.put("oper", oper);
        mAbHttpUtil.post2("api/getonesheet/", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                ULog.logE(TAG, content);
                if (ResultAnalysis.resState(content, activity)) {
                    BillDetailBean bean = new Gson().fromJson(content, BillDetailBean.class);
                    listener.onLoadSuccess(bean);
                } else {
                    AbToastUtil.showToast(activity, ResultAnalysis.resMsg(content));
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // Error handling goes through the static MyActivity.handle rather than the
                // activity given to the constructor, so that static must be set when the failure
                // arrives.
                MyActivity.handle.failureDeal(statusCode, content, error);
                listener.onLoadFail(statusCode, content);
            }
        });
    }

    /*获取运单列表*/
    public void getSheetList(AbRequestParams params, final LoadListtener listtener) {
        // The params object is posted as given, so which filter or paging keys are sent is
        // entirely up to the caller.
        mAbHttpUtil.post2("api/getsheet/", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }
            @Override
            public void onSuccess(int statusCode, String content) {
                ULog.logE(TAG, content);
                if (ResultAnalysis.resState(content, activity)) {
                    BillListBean bean=new Gson().fromJson(content, BillListBean.class);
                    listtener.onLoadSuccess(bean);
                }else{
                    AbToastUtil.showToast(activity,ResultAnalysis.resMsg(content));
                }
            }
            @Override
            public void onFinish() {
            }
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                MyActivity.handle.failureDeal(statusCode, content, error);
                listtener.onLoadFail(statusCode,content);
            }
        });

    }
}
