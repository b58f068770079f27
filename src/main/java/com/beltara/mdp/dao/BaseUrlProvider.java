package com.beltara.mdp.dao;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The open API's base address (no trailing slash). A setting: baseUrl when set, else the host app's
 * manifest meta-data "MDP_BASE_URL".
 */
public class BaseUrlProvider {

    public static String baseUrl;

    public String getBaseUrl(Context context) {
        if (baseUrl != null) {
            return baseUrl;
        }
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            return ai.metaData == null ? null : ai.metaData.getString("MDP_BASE_URL");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
