/*
 * Obtains an access token for the device and keeps it in SharedPreferences. authParams builds the
 * request fields from the device id, the current time, the OS and the app version. It also stores
 * a SHA-1 digest of the id and time as "deviceid" and blanks any stored "authorize" value.
 * doAuthorize sends those fields to "api/authorize/". On success it writes "authorize" as the
 * token type and token joined by a space, plus an "overdueTime" deadline; failures go to
 * MyActivity.failureDeal.
 */
package com.meltenex.yljy.ui.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.meltenex.yljy.api.UrlParamParse;
import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.http.AbHttpUtil;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbSHA1;
import com.meltenex.yljy.utils.AppUtils;

import java.util.Map;

/**
 * des: 授权验证。
 */
public class Authorize {
    public static final String SERKEY="12345678";
    private static final String TAG = "Authorize";
    private Context mContext;
    private SharedPreferences abSharedPreferences;
    /**
     * Shared HTTP helper taken from AbHttpUtil.getInstance for the given context.
     */
    private AbHttpUtil mAbHttpUtil = null;
    private boolean checkResult = false;
    private FragmentActivity activity;

    public Authorize(FragmentActivity activity, Context context, SharedPreferences sp) {
        mContext = context;
        abSharedPreferences = sp;
        this.activity = activity;
        // 获取实例化
        mAbHttpUtil = AbHttpUtil.getInstance(mContext);
    }

    public AbRequestParams authParams () {
        //获取设备唯一id
        String client_id = AppUtils.getDeviceId(mContext);
        // The same timestamp string is sent as a field and mixed into the digest, so both describe
        // one moment.
        String timestamp = Long.toString(System.currentTimeMillis());
        AbRequestParams params = new AbRequestParams();
        Log.i(TAG, "authParams:1 " + client_id);
        params.put("client_id", client_id);
        params.put("response_type", "token");
        params.put("timestamp", timestamp);
        params.put("state", "10");
        params.put("systype", "android");
        params.put("sysversion", Build.VERSION.RELEASE);
        params.put("devicename", Build.MODEL);
        params.put("appver", "" + AppUtils.getAppVersionCode(mContext));
        // The digest input is the literal "clientid:", the client id, "salt", the timestamp and
        // "token", in that order; changing the order or any literal changes the stored deviceid.
        StringBuffer sb = new StringBuffer();
        sb.append("clientid:");
        sb.append(client_id);
        sb.append("salt");
        sb.append(timestamp);
        sb.append("token");
        AbSHA1 sha1 = new AbSHA1();
        String deviceid = sha1.getDigestOfString(sb.toString().getBytes());
        // The digest goes to the static Constant.deviceid as well as to preferences, so readers of
        // either see the same value.
        Constant.deviceid = deviceid;
        SharedPreferences.Editor editor = abSharedPreferences.edit();
        Log.i(TAG, "authParams: "+deviceid);
        editor.putString("deviceid",deviceid);
        //清空授权字符串
        editor.putString("authorize","");
        // apply makes the cleared token and new deviceid visible in memory at once and writes them
        // to disk in the background.
        editor.apply();
        return params;
    }

    public static void clearLocalData(Context context) {
    }

    /**
     * 拿授权
     */
    public void doAuthorize() {

        // authParams runs before the request, so the old token is already blank while the request
        // is in flight, and it stays blank if the request fails.
        AbRequestParams params = authParams();

        mAbHttpUtil.post2("api/authorize/", params, new AbStringHttpResponseListener() {

                @Override
                public void onSuccess(int statusCode, String content) {
                    Log.d(TAG, "onSuccess");
                    // Replacing "iamclient/#" with "iamclient?" turns the fragment part of the
                    // returned URL into a query string that UrlParamParse.urlRequest splits into
                    // fields.
                    String res = content.replace("iamclient/#","iamclient?");
                    Map<String, String> resMap = UrlParamParse.urlRequest(res);
                    String access_token = resMap.get("access_token"), token_type = resMap.get("token_type"), expires_in = resMap.get("expires_in");

                    SharedPreferences.Editor editor = abSharedPreferences.edit();
                    Log.w("doAuthorize", "got new token: " + token_type);
                    // Example: token_type "Bearer" and access_token "abc" are stored as "Bearer
                    // abc"; a field missing from the map is concatenated as the text "null".
                    editor.putString("authorize", token_type + " " + access_token);
                    editor.putLong("overdueTime",countOutTime(expires_in));
                    editor.apply();
                }

                @Override
                public void onStart() {
                    Log.d(TAG, "onStart");
                }

                @Override
                public void onFinish() {
                    Log.d(TAG, "onFinish");
                }

                @Override
                public void onFailure(int statusCode, String content,
                                      Throwable error) {
                    Log.d(TAG, "onFailure" + error.toString());
                    MyActivity.failureDeal(activity,mContext,abSharedPreferences,statusCode,content,error);
                }
            });
    }

    //获取失效时间
    private static long countOutTime(String times) {
        // The deadline is now, minus 50000 ms, plus expires_in added unchanged as milliseconds;
        // e.g. expires_in "3600000" gives a time 3550000 ms from now. A null or non-numeric value
        // makes Long.parseLong throw.
        long nowTime = System.currentTimeMillis()-50000;
        long endTime = nowTime + Long.parseLong(times);
        return endTime;
    }
}
