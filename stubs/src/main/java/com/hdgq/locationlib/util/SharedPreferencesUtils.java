// Stand-in for the national freight platform location SDK (com.hdgq.locationlib): keeps the SDK's
// string values (JSON lists of waybills and reports) under a key in a SharedPreferences file.
package com.hdgq.locationlib.util;

import android.content.Context;

public class SharedPreferencesUtils {

    public static void setParam(Context context, String key, String fileName, Object value) {
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit()
                .putString(key, value == null ? null : value.toString()).apply();
    }

    public static Object getParam(Context context, String key, String fileName, Object defaultObject) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
                .getString(key, defaultObject == null ? null : defaultObject.toString());
    }
}
