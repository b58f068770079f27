/*
 * Signs the location list of an upload request, turns the request into JSON with Gson and posts it
 * to the phone-trace endpoint with the stored token's headers. The full request body and URL are
 * logged before sending. Any exception during the post or parse becomes a CommonResponse with code
 * SS000000 and a fixed message.
 */
package com.beltara.mdp.proxy;

import android.content.Context;

import com.beltara.mdp.dao.BaseUrlProvider;
import com.beltara.mdp.dao.TokenUtil;
import com.beltara.mdp.request.MDPUploadLocationRequest;
import com.beltara.mdp.response.CommonResponse;
import com.beltara.mdp.util.HeaderUtil;
import com.beltara.mdp.util.HttpUtil;
import com.beltara.mdp.util.JsonUtil;
import com.beltara.mdp.util.LogUtil;
import com.beltara.mdp.util.SignUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class LocationServiceProxy {

    /**
     * Uploading pdb to server.
     * 上传位置信息
     */
    public CommonResponse uploadLocation(Context context, MDPUploadLocationRequest request) {
        CommonResponse commonResponse;
        BaseUrlProvider baseUrlProvider = new BaseUrlProvider();
        String urlStr = baseUrlProvider.getBaseUrl(context) +
                "/api/v1/openapi/apps/phone-trace";
        java.lang.reflect.Type  type = new TypeToken<CommonResponse>() {}.getType();
        // Replaces the locations on the caller's request object with the signed list. Signing must
        // come before the toJson call below so the body carries the signed data.
        request.setLocations(SignUtil.sign(request.getLocations()));
        String requestBody = new Gson().toJson(request);
        LogUtil.i("ALCT", "LocationServiceProxy --- begin execute method: " +
                "LocationServiceProxy.uploadLocationToServer ");
        LogUtil.i("ALCT", "LocationServiceProxy --- uploadLocationToServer " +
                "request Body is " + requestBody);
        LogUtil.i("ALCT", "LocationServiceProxy --- uploadLocationToServer " +
                "url is " + urlStr);

        // Only the post and the parse are guarded; signing and serialization above run outside the
        // try.
        try {
            String responseResult = HttpUtil.post(urlStr,
                    HeaderUtil.getHeaders(TokenUtil.getToken(context)), requestBody);
            commonResponse = JsonUtil.fromJson(responseResult,
                    type);
        } catch (Exception e) {
            // The failure is logged at info level, not error, unlike the other proxies.
            LogUtil.i("ALCT", "LocationServiceProxy --- uploadLocationToServer " +
                    "failed : The error message is " + e.getMessage());
            commonResponse = new CommonResponse("SS000000",
                    "\u51fa\u4e86\u70b9\u5c0f\u95ee\u9898\u5566\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5~");
        }
        return commonResponse;
    }
}
