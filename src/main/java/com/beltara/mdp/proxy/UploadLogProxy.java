/*
 * Turns a log upload request into JSON with Gson and posts it to the upload-log endpoint with the
 * stored token's headers, returning the parsed CommonResponse. Failures become CommonResponse
 * values: code SS000002 when memory runs out, and SS000000 for any other exception.
 */
package com.beltara.mdp.proxy;

import android.content.Context;

import com.beltara.mdp.dao.BaseUrlProvider;
import com.beltara.mdp.dao.TokenUtil;
import com.beltara.mdp.request.UploadLogRequest;
import com.beltara.mdp.response.CommonResponse;
import com.beltara.mdp.util.HeaderUtil;
import com.beltara.mdp.util.HttpUtil;
import com.beltara.mdp.util.JsonUtil;
import com.beltara.mdp.util.LogUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class UploadLogProxy {
    /**
     * upload mdp log to mdp service
     */
    public static CommonResponse uploadLog(Context context, UploadLogRequest request) {

        LogUtil.i("ALCT", "UploadLogProxy ------  begin to upload log");
        BaseUrlProvider baseUrlProvider = new BaseUrlProvider();
        String urlStr = baseUrlProvider.getBaseUrl(context) +
                "/api/v1/openapi/apps/upload-log";
        java.lang.reflect.Type type = new TypeToken<CommonResponse>() {
        }.getType();
        CommonResponse commonResponse;
        try {
            // Serialization sits inside the try, so an OutOfMemoryError raised while building a
            // large body is caught below, like one from the post or the parse.
            String requestBody = new Gson().toJson(request);
            String responseResult = HttpUtil.post(urlStr, HeaderUtil.getHeaders(TokenUtil.getToken(context)), requestBody);
            commonResponse = JsonUtil.fromJson(responseResult, type);
        } catch (OutOfMemoryError error) {
            commonResponse = new CommonResponse("SS000002",
                    "\u6587\u4ef6\u8fc7\u5927");
        } catch (Exception e) {
            LogUtil.e("ALCT", "uploadLog failed : The error message is " + e
                    .getMessage());
            commonResponse = new CommonResponse("SS000000",
                    "\u51fa\u4e86\u70b9\u5c0f\u95ee\u9898\u5566\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5~");
        }
        return commonResponse;
    }
}
