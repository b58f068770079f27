package com.beltara.mdp.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

/**
 * The SDK's own preferences; values keep the type of their default. Times are kept as text in
 * DateUtil's format, so a Date default gives its text.
 */
public class PrefUtil {

    private static final String FILE = "mdp_sdk";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = prefs(context);
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Date) {
            return sp.getString(key, DateUtil.DATE_FORMAT.format((Date) defaultValue));
        }
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    public static void put(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}
