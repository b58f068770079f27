// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk): what the app's wxapi activities implement
// to receive WeChat's answers through IWXAPI.handleIntent.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    default void onReq(BaseReq req) {
    }

    void onResp(BaseResp resp);
}
