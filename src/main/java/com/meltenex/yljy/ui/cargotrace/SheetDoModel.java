package com.meltenex.yljy.ui.cargotrace;

import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.http.AbHttpUtil;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.mvp.BaseModel;

/**
 * Does one operation on a sheet: api/sheetdo/ {no, oper, cancelreason}. The listener gets the reply
 * text when the server accepts it; a rejection shows its message and fails with code 0.
 */
public class SheetDoModel extends BaseModel {

    public SheetDoModel(MyActivity activity) {
        super(activity);
    }

    public void sheetDo(String no, String oper, String cancelreason, final LoadListtener listtener) {
        AbRequestParams params = new AbRequestParams();
        params.put("no", no);
        params.put("oper", oper);
        params.put("cancelreason", cancelreason);
        sheetDo(params, listtener);
    }

    /** The operation with the caller's own parameters (the older order screens build them). */
    public void sheetDo(AbRequestParams params, final LoadListtener listtener) {
        AbHttpUtil.getInstance(activity).post2("api/sheetdo/", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                if (ResultAnalysis.resState(content, activity)) {
                    listtener.onLoadSuccess(content);
                } else {
                    AbToastUtil.showToast(activity, ResultAnalysis.resMsg(content));
                    listtener.onLoadFail(0, content);
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                listtener.onLoadFail(statusCode, content);
            }
        });
    }
}
