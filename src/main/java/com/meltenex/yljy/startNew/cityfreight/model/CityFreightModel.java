/*
 * Sends city-freight requests through the shared mAbHttpUtil inherited from BaseModel and reports
 * results back through a LoadListtener callback. Every method posts form parameters to one api
 * path. On an HTTP success, each first asks ResultAnalysis.resState whether the body reports
 * success before it touches the listener. Business failures are mostly shown as a toast with the
 * server message, and transport failures mostly go to activity.failureDeal. Which paths also
 * notify the listener differs per method, so callers cannot count on onLoadFail arriving. All
 * calls are asynchronous, so results come only through the listener callbacks, never as return
 * values.
 */
package com.meltenex.yljy.startNew.cityfreight.model;

import android.util.Log;

import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbImageUtil;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.startNew.cityfreight.bean.CityFreightBean;
import com.meltenex.yljy.mvp.BaseModel;
import com.meltenex.yljy.utils.ToastUtils;

import java.io.File;

import org.json.JSONObject;

public class CityFreightModel extends BaseModel {

    public CityFreightModel(MyActivity activity) {
        super(activity);
    }

    /**
     * 提交运单
     * @param mParams
     * @param listtener
     */
    public void commitSheetPlus(AbRequestParams mParams,final LoadListtener listtener){
        mAbHttpUtil.post2("api/sheetplus/", mParams, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.i(TAG, "onSuccess: "+content);
                // The body is parsed only when resState accepts it, and then the whole response
                // string is mapped onto CityFreightBean with the inherited gson. On rejection the
                // listener is not called at all; only a centered toast with the server message
                // appears.
                if (ResultAnalysis.resState(content, activity)) {
                   CityFreightBean bean=gson.fromJson(content, CityFreightBean.class);
                    listtener.onLoadSuccess(bean);
                }else{
                    ToastUtils.showCenterToastMessage(activity,ResultAnalysis.resMsg(content));
                }
            }
            @Override
            public void onFinish() {
            }
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                Log.i(TAG, "onFailure: "+content);
                // Transport errors are handed to the owning activity; the listener receives no
                // callback on this path.
                activity.failureDeal(statusCode, content, error);
            }
        });

    }
    /**
     * 长期托单
     * @param mParams
     * @param listtener
     */
    public void commitChangqi(AbRequestParams mParams, final LoadListtener listtener){
        mAbHttpUtil.post2("api/longtermapplication/", mParams, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.i(TAG, "onSuccess: "+content);
                if (ResultAnalysis.resState(content, activity)) {
                   // On acceptance the listener receives a fixed confirmation string instead of
                   // parsed data, and the server's own message is still toasted. On rejection only
                   // the toast is shown.
                   listtener.onLoadSuccess("操作成功");
                    ToastUtils.showCenterToastMessage(activity,ResultAnalysis.resMsg(content));
                }else{
                    ToastUtils.showCenterToastMessage(activity,ResultAnalysis.resMsg(content));
                }
            }
            @Override
            public void onFinish() {}
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                Log.i(TAG, "onFailure: "+content);
                activity.failureDeal(statusCode, content, error);
            }
        });
    }
    /**
     * 照片上传
     * @param imgPath
     * @param objid
     * @param phototype
     * @param listtener
     */
    public void doUpload(String imgPath,String objid,String phototype,final LoadListtener listtener) {
        // The current time in milliseconds names the temporary image file. The same final name is
        // reused in onFinish to delete it, so both steps refer to one value.
        final String bitName = Long.toString(System.currentTimeMillis());
        // saveMyBitmap writes the image found at imgPath under that name and returns the File that
        // is attached as the "photo" part of the post below, next to the sheet number and photo
        // type.
        final File imgFile = AbImageUtil.saveMyBitmap(bitName, imgPath);
        AbRequestParams mParams = new AbRequestParams();
        mParams.put("no", objid);
        mParams.put("photo", imgFile);
        mParams.put("phototype", phototype);
        mAbHttpUtil.post2("api/sheetphoto/", mParams, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG, "onSuccess"+content);
                if (ResultAnalysis.resState(content, activity)){
                    // On success the raw response text, not a parsed bean, is passed to the
                    // listener.
                    listtener.onLoadSuccess(content);
                }else {
                    AbToastUtil.showToast(activity, ResultAnalysis.resMsg(content));
                }
            }

            @Override
            public void onStart() {
                Log.d(TAG, "onStart");

            }

            @Override
            public void onProgress(int bytesWritten, int totalSize) {
            }

            @Override
            public void onFinish() {
                Log.d(TAG, "onFinish");
                // Removes the temporary file created before the post, keyed by the captured
                // timestamp name.
                AbImageUtil.deleteMyBitmap(bitName);
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // Transport failure is only logged here; neither the activity's failureDeal nor
                // the listener is called.
                Log.i(TAG, "onLoadSuccess: " + content.toString());
            }
        });
    }
    /**
     * Asks the server for the distance between two points. Each argument must be a comma-separated
     * pair whose first piece becomes x and second piece becomes y, e.g. "116.3,39.9" sends
     * x1=116.3 and y1=39.9. A value with no comma has no piece at index 1.
     */
    public void initYunJuData(String startpoint,String endpoint,final LoadListtener listtener) {
        String[] sy1=startpoint.split(",");
        String[] sy2=endpoint.split(",");
        AbRequestParams params = new AbRequestParams();
        params.put("x1", sy1[0]);
        params.put("y1", sy1[1]);
        params.put("x2", sy2[0]);
        params.put("y2", sy2[1]);
        mAbHttpUtil.post2("api/getdistance/", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
                Log.d(TAG, "onSuccess-load");
            }
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG, "onSuccessinitYunJuData");
                // The distance field is read from the parsed JSON and handed on as a string. A
                // field that cannot be read and a rejected response both end in onLoadFail(-1,
                // "").
                if (ResultAnalysis.resState(content, activity)) {
                    JSONObject object= ResultAnalysis.str2json(content);
                    try {
                        String distance= AbStrUtil.objGetStr(object,"distance");
                        listtener.onLoadSuccess(distance);
                    }catch (Exception e){
                        listtener.onLoadFail(-1,"");
                    }
                }
                else{
                    listtener.onLoadFail(-1,"");
                }
            }
            @Override
            public void onFinish() {
                Log.d(TAG, "onFinish-load");
            }
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // Here a transport failure goes both to failureDeal and to the listener, with the
                // HTTP status and body.
                activity.failureDeal(statusCode, content, error);
                listtener.onLoadFail(statusCode,content);

            }
        });
    }


}
