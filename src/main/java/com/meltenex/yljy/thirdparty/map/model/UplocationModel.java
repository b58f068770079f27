package com.meltenex.yljy.thirdparty.map.model;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.meltenex.yljy.api.HttpCallback;
import com.meltenex.yljy.base.http.AbHttpUtil;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.thirdparty.map.bean.LocaBean;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Lazy singleton without locking. The stored context is overwritten on every getInstance call.
 */
public class UplocationModel {
    private static Context mContent;
    String TAG = "UplocationModel";
    private static UplocationModel uplocationModel;

    public static UplocationModel getInstance(Context context) {
        mContent = context;
        if (uplocationModel == null) {
            uplocationModel = new UplocationModel();
        }
        return uplocationModel;
    }

    /**
     * Both single-fix uploads and batches post to api/putgps/. The listener is called on success
     * or failure only; start and finish are ignored.
     */
    public synchronized void upLoadData(AbRequestParams params, final HttpCallback listener) {
        AbHttpUtil.getInstance(mContent).post2("api/putgps/", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                listener.onSuccess(content);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                listener.onFail(statusCode, content);
                // error is dereferenced without a null check after the callback has run.
                Log.i(TAG, "onFailure: " + error.toString());

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Runs before every upload check. An unchanged queue is sent again each time, until one batch
     * succeeds.
     */
    public void selectLoca() {
        Log.i(TAG, "selectLoca: ");
        List<LocaBean> locas = DataSupport.findAll(LocaBean.class);
        // Nothing is sent when the queue is empty.
        if (locas == null || locas.size() <= 0) return;
        AbRequestParams params = new AbRequestParams();
        params.put("batchgps", new Gson().toJson(locas));
        Log.i(TAG, "selectLoca: " + new Gson().toJson(locas));
        upLoadData(params, new HttpCallback<String>() {
            @Override
            public void onSuccess(String content) {
                // Deletes only the LocaBean rows of this batch; rows saved after it was read stay
                // queued for the next batch.
                for (LocaBean loca : locas) {
                    loca.delete();
                }
            }

            @Override
            public void onFail(int statusCode, String content) {

            }
        });
    }

}
