/*
 * Gets and caches an access token, then loads the dictionary code table. checkAuthorize compares
 * the time since the stored "authorizetime" with the stored "expires_in" less 10,000. When the
 * token is stale it calls doAuthorize; otherwise it calls loadDict directly. doAuthorize stores a
 * SHA-1 device id and sends the authorize request. It reads the token from the response's location
 * header, saves it in SpUtils and Constant, and then calls loadDict. Token state is shared through
 * the SpUtils keys "authorize", "expires_in" and "authorizetime" and the static Constant fields.
 */
package com.meltenex.yljy.startNew.splash.presenter;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.android.tpush.XGPushConfig;
import com.meltenex.api.ApiClient;
import com.meltenex.base.BasePresenter;
import com.meltenex.base.BaseView;
import com.meltenex.base.common.Constant;
import com.meltenex.base.util.AbSHA1;
import com.meltenex.yljy.http.UrlParamParse;
import com.meltenex.yljy.startNew.myutils.SpUtils;
import com.meltenex.yljy.startNew.splash.DictBean;
import com.meltenex.yljy.util.AppUtils;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IndexPresenter extends BasePresenter<BaseView> {
    public IndexPresenter(Context context) {
        // The view is null, so results are not sent to any view; they go only to SpUtils, Constant
        // and the log.
        super(null, context);
    }


    //这里执行了获取token的后台交互
    private void doAuthorize() {
        String client_id = AppUtils.getDeviceId(mContext);

        String timestamp = Long.toString(System.currentTimeMillis());

        StringBuffer sb = new StringBuffer();
        // With client id "abc" and timestamp "1000", the hashed text is
        // "clientid:abcsalt1000token"; the same timestamp is also sent in the request.
        sb.append("clientid:").append(client_id).append("salt").append(timestamp).append("token");

        AbSHA1 sha1 = new AbSHA1();
        String devId = sha1.getDigestOfString(sb.toString().getBytes());


        //存到常量里面去
        Constant.deviceid = devId;
        SpUtils.put(mContext,"deviceid",devId);

        Call<ResponseBody> call = ApiClient.getInstance().setForm().doAuthorize(client_id, "token", timestamp, "10", "android", Build.VERSION.RELEASE, Build.MODEL, AppUtils.getAppVersionCode(mContext) + "");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (response != null && response.headers() != null) {

                    String location = response.headers().get("location");

                    if (!TextUtils.isEmpty(location)) {

                        // Replacing "iamclient/#" with "iamclient?" turns the fragment into a
                        // query string so UrlParamParse can read its parameters.
                        Map<String, String> resMap = UrlParamParse.urlRequest(location.replace("iamclient/#", "iamclient?"));

                        String access_token = resMap.get("access_token");
                        String token_type = resMap.get("token_type");
                        // A location without expires_in, such as an error redirect, carries no
                        // token, so nothing is stored.
                        String expires = resMap.get("expires_in");
                        if (!TextUtils.isEmpty(expires)) {
                            // A value that is not a number throws NumberFormatException here,
                            // inside the callback.
                            long expires_in = Long.valueOf(expires);

                            // Stored as the token type, a space, then the token, for example
                            // "Bearer xyz", together with the time this response arrived.
                            SpUtils.put(mContext, "authorize", token_type + " " + access_token);
                            SpUtils.put(mContext, "expires_in", expires_in);
                            SpUtils.put(mContext,"authorizetime",System.currentTimeMillis());

                            Constant.authorize = token_type + " " + access_token;
                        }

                    }
                    // loadDict runs whether or not a token was stored, but only when headers
                    // exist; a failed call reaches onFailure, which does nothing, so the
                    // dictionary is not loaded then.
                    loadDict();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }


    //获取字典中数据的码表
    public void loadDict() {
        // Sends two empty strings and the push token; the response body is only written to the
        // log.
        Call<DictBean> call = ApiClient.getInstance().setForm().loadDict1("","",XGPushConfig.getToken(mContext));
        call.enqueue(new Callback<DictBean>() {
            @Override
            public void onResponse(Call<DictBean> call, Response<DictBean> response) {
                Log.i(TAG, "onResponse: " + response.body());
            }

            @Override
            public void onFailure(Call<DictBean> call, Throwable t) {

                Log.i(TAG, "onFailure: " + t.toString());
            }
        });
    }

    public void checkAuthorize(){

        // Both values default to 0 when nothing is stored. Then currentTime minus 0 is always
        // greater than 0 minus 10,000, so the first run always authorizes.
        long expires_in = (long)SpUtils.get(mContext,"expires_in",0L);

        long authorizeTime = (long)SpUtils.get(mContext,"authorizetime",0L);

        long currentTime = System.currentTimeMillis();

        // The left side is in milliseconds. For example, with expires_in 7,200,000, the token is
        // renewed once more than 7,190,000 ms have passed since authorizetime.
        if (currentTime - authorizeTime > (expires_in - 10 * 1000)){

            doAuthorize();
        }else{

            //只重新加载字典数据
            loadDict();

        }
    }
}
