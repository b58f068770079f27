/*
 * Fetches three server settings with GET requests authorized by the stored token: the location
 * upload config, the log upload config and the long/short distance limits. The first two start
 * from a freshly constructed response object, so on any exception the caller receives that empty
 * default instead of null. The distance-limit call returns null on failure. Every failure is
 * logged and none is rethrown.
 */
package com.beltara.mdp.proxy;

import android.content.Context;

import com.beltara.mdp.dao.BaseUrlProvider;
import com.beltara.mdp.dao.TokenUtil;
import com.beltara.mdp.response.LocationConfigResponse;
import com.beltara.mdp.response.LongShortDistanceLimitResponse;
import com.beltara.mdp.response.UploadLogConfigResponse;
import com.beltara.mdp.util.HeaderUtil;
import com.beltara.mdp.util.HttpUtil;
import com.beltara.mdp.util.JsonUtil;
import com.beltara.mdp.util.LogUtil;
import com.google.gson.reflect.TypeToken;

public class ConfigurationProxy {
    /**
     * Get phone upload location config.
     * 获取位置上传配置信息
     */
    public LocationConfigResponse loadUploadLocationConfig(Context context) {
        BaseUrlProvider baseUrlProvider = new BaseUrlProvider();
        String urlStr = baseUrlProvider.getBaseUrl(context) +
                "/api/v1/openapi/apps/location-config";
        // This default is returned unchanged if the request or parse throws; a successful call
        // replaces it with whatever JsonUtil.fromJson produced.
        LocationConfigResponse locationConfigResponse = new LocationConfigResponse();
        java.lang.reflect.Type  type = new TypeToken<LocationConfigResponse>() {}.getType();
        try {
            String responseResult = HttpUtil.get(urlStr, HeaderUtil.getHeaders(TokenUtil.getToken
                    (context)));
            // Logged only after HttpUtil.get returns, so it marks a completed call rather than an
            // attempt.
            LogUtil.d("ALCT", "Call url:" + urlStr + " , finished");
            locationConfigResponse = JsonUtil.fromJson(responseResult, type);
        } catch (Exception e) {
            LogUtil.e("ALCT", "ConfigurationProxy --- loadUploadLocationConfig " +
                    "failed: The error message is " + e.getMessage());
        }
        return locationConfigResponse;
    }

    /**
     * load upload log config info
     * 获取上传日志相关配置信息
     */
    public UploadLogConfigResponse loadUploadLogConfig(Context context) {
        BaseUrlProvider baseUrlProvider = new BaseUrlProvider();
        String urlStr = baseUrlProvider.getBaseUrl(context) +
                "/api/v1/openapi/apps/upload-log-config";
        // Same fallback as the location config: an empty instance on exception. The Class overload
        // is used here instead of a TypeToken, which is enough for a non-generic type.
        UploadLogConfigResponse configInfo = new UploadLogConfigResponse();
        try {
            String responseResult = HttpUtil.get(urlStr, HeaderUtil.getHeaders(TokenUtil.getToken
                    (context)));
            // A successful parse replaces the default wholesale, so the empty instance is seen
            // only after an exception.
            configInfo = JsonUtil.fromJson(responseResult, UploadLogConfigResponse.class);
        } catch (Exception e) {
            LogUtil.e("ALCT", "ConfigurationProxy --- loadUploadLogConfig " +
                    "failed: The error message is " + e.getMessage());
        }
        return configInfo;
    }

    /**
     * Get long or short official distance limits.
     * 获取长单和短单的法定里程数据。
     */
    public LongShortDistanceLimitResponse getLongShortDistanceLimit(Context context) {
        LongShortDistanceLimitResponse limitResponse;
        BaseUrlProvider baseUrlProvider = new BaseUrlProvider();
        String urlStr = baseUrlProvider.getBaseUrl(context) +
                "/api/v1/openapi/system-setting/long-short-distance-limit";
        java.lang.reflect.Type type = new
                TypeToken<LongShortDistanceLimitResponse>() {
                }.getType();
        try {
            String responseResult = HttpUtil.get(urlStr, HeaderUtil.getHeaders(TokenUtil.getToken
                    (context)));
            limitResponse = JsonUtil.fromJson(responseResult, type);
        } catch (Exception e) {
            // Unlike the two methods above, failure here yields null, so callers must check before
            // reading the limits.
            limitResponse = null;
            LogUtil.e("ALCT", "ConfigurationProxy --- getTokenFromLocalDB failed. " +
                    "The error message is " + e.getMessage());
        }
        return limitResponse;
    }
}
