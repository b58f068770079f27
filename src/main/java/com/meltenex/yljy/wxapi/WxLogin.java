/*
 * Starts a WeChat sign-in by creating an SDK API object for an app id picked by the debug flag,
 * then sending an authorization request for user-info scope.
 */
package com.meltenex.yljy.wxapi;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.meltenex.yljy.base.common.Constant;

public class WxLogin {
    private IWXAPI api;

    public WxLogin(Context context) {
        String lwxAppMId;
        // Debug builds use a separate WeChat app id.
        if (Constant.DEBUG)
            lwxAppMId = Constant.WIXIN_APP_ID_DEBUG;
        else
            lwxAppMId = Constant.WIXIN_APP_ID;

        api = WXAPIFactory.createWXAPI(context, lwxAppMId);
    }

    public void wxRegist() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "none";
        // The request's success flag is only logged, not returned.
        boolean b = api.sendReq(req);
        Log.i("WxLogin", "wxRegist: "+b);
    }
}
