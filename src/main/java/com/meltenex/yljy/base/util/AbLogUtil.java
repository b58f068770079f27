package com.meltenex.yljy.base.util;

import android.util.Log;

/**
 * Log helpers.
 */
public class AbLogUtil {

    public static void i(String tag, String message) {
        Log.i(tag, message == null ? "null" : message);
    }

    public static void d(String tag, String message) {
        Log.d(tag, message == null ? "null" : message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message == null ? "null" : message);
    }
}
