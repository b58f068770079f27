/*
 * Requests a list from api/gettranscapalist/ through the inherited HTTP helper and reports the
 * outcome to a LoadListtener. When ResultAnalysis accepts the body, the listener gets
 * onLoadSuccess with a Gson-parsed TranceBean. Otherwise it gets onLoadFail with the status and
 * raw body. Transport failures go to the activity's failureDeal first.
 */
package com.meltenex.yljy.startNew.my;

import android.util.Log;

import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.mvp.BaseModel;
import com.meltenex.yljy.startNew.myutils.ULog;

public class TranceModel extends BaseModel {

    public TranceModel(MyActivity activity) {
        super(activity);
    }

    /**
     * Sends lastId under the key lastid with a fixed coopflag of "0". The listener is reached only
     * from the callbacks below.
     */
    public void getTranceList(String lastId, String type, LoadListtener listener){
        AbRequestParams params = new AbRequestParams();
        params.put("lastid", lastId);
        params.put("coopflag", "0");
        mAbHttpUtil.post2("api/gettranscapalist/", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
                Log.d(TAG, "onStart");
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                ULog.logE(TAG, "onSuccess: " + content);
                // A successful HTTP reply can still carry a failed result. Then only a toast
                // appears, and the listener is told of the failure.
                if (ResultAnalysis.resState(content, activity)) {
                    // If the body passes the check but does not fit TranceBean, for example an int
                    // field holding 2.5, fromJson throws and no listener method runs.
                    TranceBean bean = gson.fromJson(content, TranceBean.class);
                    listener.onLoadSuccess(bean);
                } else {
                    AbToastUtil.showToast(activity, ResultAnalysis.resMsg(content));
                    listener.onLoadFail(statusCode, content);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                activity.failureDeal(statusCode, content, error);
                listener.onLoadFail(statusCode, content);
            }
        });
    }
}
