package com.beltara.mdp.dao;

import android.content.Context;

import com.beltara.mdp.util.PrefUtil;

import java.util.UUID;

/**
 * This device's id towards the platform: made once, then kept.
 */
public class DeviceTokenDao {

    private static final String KEY = "key_device_token";

    public static synchronized String getDeviceToken(Context context) {
        String token = (String) PrefUtil.get(context, KEY, null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            PrefUtil.put(context, KEY, token);
        }
        return token;
    }
}
