package com.meltenex.yljy.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.meltenex.yljy.base.common.Constant;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * WeChat's answer to the sign-in that WxLogin asks for: the authorization code is exchanged with
 * WeChat's API (WX_API_URL) for the user's openid and unionid, then for the nickname and portrait,
 * and these go out as the broadcast Constant.BROADCAST_14 that the log-in screen (and the wallet's
 * WeChat binding) listen for. A cancelled or refused sign-in just closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /** WeChat's API address. */
    public static String WX_API_URL = "https://api.weixin.qq.com/";

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Constant.DEBUG ? Constant.WIXIN_APP_ID_DEBUG : Constant.WIXIN_APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            final String code = ((SendAuth.Resp) resp).code;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    userInfo(code);
                }
            }).start();
        }
        finish();
    }

    private void userInfo(String code) {
        try {
            String appId = Constant.DEBUG ? Constant.WIXIN_APP_ID_DEBUG : Constant.WIXIN_APP_ID;
            String secret = Constant.DEBUG ? Constant.WIXIN_APP_SECRET_DEBUG : Constant.WIXIN_APP_SECRET;
            JSONObject token = get(WX_API_URL + "sns/oauth2/access_token?appid=" + appId + "&secret=" + secret
                    + "&code=" + code + "&grant_type=authorization_code");
            String openid = token.optString("openid");
            JSONObject user = get(WX_API_URL + "sns/userinfo?access_token=" + token.optString("access_token")
                    + "&openid=" + openid);
            Intent intent = new Intent(Constant.BROADCAST_14);
            intent.putExtra("openid", openid);
            intent.putExtra("unionid", user.optString("unionid", token.optString("unionid")));
            intent.putExtra("nickname", user.optString("nickname"));
            intent.putExtra("headimgurl", user.optString("headimgurl"));
            getApplicationContext().sendBroadcast(intent);
        } catch (Exception e) {
            Log.w("WXEntryActivity", "sign-in failed: " + e);
        }
    }

    private static JSONObject get(String url) throws Exception {
        Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
        return new JSONObject(response.body().string());
    }
}
