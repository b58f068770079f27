/*
 * Performs the two network calls behind the start screen. doAuthorize hashes a device id from the
 * client id and the current time and saves it both in Constant and in preferences. It then sends
 * the authorize request and pulls the token and its lifetime out of the response's location
 * header, saving them for IndexPresenter.checkAuthorize. loadDict fetches the dictionary with the
 * push token, saves the whole bean as JSON plus a few of its fields, and forwards the bean. Both
 * methods report through the HttpCallback they are given.
 */
package com.meltenex.yljy.ui.startpage;

import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.android.tpush.XGPushConfig;
import com.meltenex.yljy.api.ApiClient;
import com.meltenex.yljy.api.HttpCallback;
import com.meltenex.yljy.api.UrlParamParse;
import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.util.AbSHA1;
import com.meltenex.yljy.bean.DictBean;
import com.meltenex.yljy.mvp.BaseModel;
import com.meltenex.yljy.utils.AppUtils;
import com.meltenex.yljy.utils.Logger;
import com.meltenex.yljy.utils.SpUtils;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IndexModel extends BaseModel {

    public IndexModel(MyActivity activity) {
        super(activity);
    }

    public void doAuthorize(final HttpCallback callback){
        /***
         * 获取 deviceid
         * 生成规则= sha1(“clientid：[clientid 值]&salt [salt 值]&token”)
         * 例如，clientid 和 salt 值都是“123456”，则生成 deviceid 时，原串是：
         * “clientid:123456salt123456token”
         */

        String client_id = AppUtils.getDeviceId(activity);
        // The same timestamp string is hashed below and also sent in the request, so the sent
        // value matches the hashed one.
        String timestamp = Long.toString(System.currentTimeMillis());

        // With client id "123" and timestamp "456", the string hashed is
        // "clientid:123salt456token".
        final StringBuffer sb = new StringBuffer();
        sb.append("clientid:");
        sb.append(client_id);
        sb.append("salt");
        sb.append(timestamp);
        sb.append("token");
        AbSHA1 sha1 = new AbSHA1();
        // getBytes() with no argument encodes using the platform default charset before hashing.
        String devId = sha1.getDigestOfString(sb.toString().getBytes());
        Constant.deviceid = devId;
        SpUtils.put(activity, "deviceid", devId);
        Call<ResponseBody> call =  ApiClient.getInstance().setForm().doAuthorize(client_id,"token",timestamp,"10","android", Build.VERSION.RELEASE,Build.MODEL,AppUtils.getAppVersionCode(activity)+"");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Returning here calls neither callback method, so the presenter's chain stops for
                // this attempt.
                if (response==null || response.headers()==null){
                    return;
                }


                String location=response.headers().get("location");
                // An empty location stores nothing and falls through to onSuccess.
                if (TextUtils.isEmpty(location)) {

                } else {
                    // Turns the fragment into a query so its parameters can be read:
                    // ".../iamclient/#access_token=a&token_type=b&expires_in=c" becomes
                    // ".../iamclient?access_token=a&token_type=b&expires_in=c".
                    String location2=location.replace("iamclient/#", "iamclient?");
                    Map<String, String> resMap= UrlParamParse.urlRequest(location2);
                    String access_token = resMap.get("access_token");
                    String token_type = resMap.get("token_type");
                    // A location without expires_in, such as an error redirect, carries no token, so
                    // nothing is stored.
                    String expires = resMap.get("expires_in");
                    if (!TextUtils.isEmpty(expires)) {
                        // Long.valueOf throws NumberFormatException if expires_in is not numeric,
                        // and that exception leaves onResponse before the callback is called.
                        long expires_in = Long.valueOf(expires);
                        // The stored value joins type and token with one space, so "b" and "a"
                        // become "b a". The same string goes into Constant.authorize.
                        SpUtils.put(activity, "authorize", token_type+" "+access_token);
                        SpUtils.put(activity, "expires_in", expires_in);
                        // checkAuthorize measures the token's age from this time.
                        SpUtils.put(activity, "authorizetime", System.currentTimeMillis());

                        Constant.authorize = token_type+" "+access_token;
                    }
                }
                // Called with an empty string whether or not a token was found and stored.
                callback.onSuccess("");
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Transport failures carry status 0 and the throwable's text.
                callback.onFail(0,t.toString());
            }
        });
    }

    public void loadDict(final HttpCallback callback) {
        // Sends two empty strings plus the push token from XGPushConfig.
        addSubscription(ApiClient.getInstance().setForm().loadDict("", "", XGPushConfig.getToken(activity)), new LoadListtener<DictBean>() {
            @Override
            public void onLoadSuccess(DictBean dictBean) {
                Logger.j(TAG, "onSuccess: " + dictBean);
                String version = dictBean.getVersion();
                // "" + version turns a null version into the text "null" in the line below.
                SpUtils.put(activity, "dictbean", new Gson().toJson(dictBean));
                String KEFU_YUNYING = dictBean.getKEFU_YUNYING();
                String KEFU_400 = dictBean.getKEFU_400();
                SpUtils.put(activity, "versionnum", "" + version);
                SpUtils.put(activity, "KEFU_YUNYING", KEFU_YUNYING);
                SpUtils.put(activity, "KEFU_400", KEFU_400);
                callback.onSuccess(dictBean);
            }

            @Override
            public void onLoadFail(int statusCode, String content) {
                callback.onFail(statusCode, content);
            }
        });
    }

}
