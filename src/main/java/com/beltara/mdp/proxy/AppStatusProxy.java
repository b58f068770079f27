/*
 * Turns an app running status into JSON with Gson and posts it to the app-running-status endpoint
 * under the configured base URL, with headers built from the stored token.
 */
package com.beltara.mdp.proxy;

import android.content.Context;

import com.beltara.mdp.dao.BaseUrlProvider;
import com.beltara.mdp.dao.TokenUtil;
import com.beltara.mdp.model.AppRunningStatus;
import com.beltara.mdp.util.HeaderUtil;
import com.beltara.mdp.util.HttpUtil;
import com.beltara.mdp.util.LogUtil;
import com.google.gson.Gson;

public class AppStatusProxy {

    public static void uploadAppStatus(Context context, AppRunningStatus status) {

        BaseUrlProvider baseUrlProvider = new BaseUrlProvider();
        String urlStr = baseUrlProvider.getBaseUrl(context) +
                "/api/v1/openapi/apps/app-running-status";
        String request = new Gson().toJson(status);

        try {
            // The response body is discarded, and any exception is only logged, so the caller gets
            // no result and no error.
            HttpUtil.post(urlStr, HeaderUtil.getHeaders(TokenUtil.getToken(context)), request);
        } catch (Exception e) {
            LogUtil.e("ALCT", "uploadAppStatus failed, error is: " + e.getMessage());
        }

    }
}
