/*
 * Sends one photo for an order to the server: the image at the given path is saved again under a
 * timestamp name, posted with the no, photo and phototype fields to api/sheetphoto/, and the
 * outcome is reported through the caller's LoadListtener. The saved copy is deleted in onFinish. A
 * refusal read from the reply body and a transport failure both reach onLoadFail with code 0.
 */
package com.meltenex.yljy.ui.cargotrace;

import android.util.Log;

import com.google.gson.Gson;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.http.AbHttpUtil;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbImageUtil;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.mvp.BaseModel;
import com.meltenex.yljy.utils.Logger;

import java.io.File;

public class UploadModel extends BaseModel {

    public UploadModel(MyActivity activity) {
        super(activity);
    }


    public void doUpload(final String path, final String objid, final String phototype, final LoadListtener listtener) {
        // The current time in milliseconds names the saved copy, and the same string later tells
        // onFinish which copy to delete.
        final String bitName = Long.toString(System.currentTimeMillis());
        File imgFile = null;
        imgFile = AbImageUtil.saveMyBitmap(bitName, path);
        AbRequestParams params = new AbRequestParams();
        params.put("no", objid);
        params.put("photo", imgFile);
        params.put("phototype", phototype);
        Logger.a(TAG, "doUpload: " + new Gson().toJson(params));
        AbHttpUtil.getInstance(activity).post2("api/sheetphoto/", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                Logger.a(TAG, "onSuccess" + content);
                // A reply delivered to onSuccess can still carry a refusal: resState decides from
                // the body, and on a refusal the message is both shown as a toast and handed to
                // onLoadFail.
                if (ResultAnalysis.resState(content, activity)) {
                    listtener.onLoadSuccess(content);
                } else {
                    AbToastUtil.showToast(activity, ResultAnalysis.resMsg(content));
                    listtener.onLoadFail(0, ResultAnalysis.resMsg(content));
                }
            }

            @Override
            public void onStart() {
                Logger.a(TAG, "onStart");
            }

            @Override
            public void onProgress(int bytesWritten, int totalSize) {
            }

            @Override
            public void onFinish() {
                AbImageUtil.deleteMyBitmap(bitName);
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // Status and body are joined with a colon, so status 500 with body err reaches the
                // caller as "500:err".
                listtener.onLoadFail(0, statusCode + ":" + content);
                Log.i(TAG, "onFailure: " + statusCode + ":" + content);
            }
        });
    }
}
