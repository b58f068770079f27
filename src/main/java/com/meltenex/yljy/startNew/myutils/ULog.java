package com.meltenex.yljy.startNew.myutils;

import android.util.Log;

/**
 * Error-level log lines of the older models.
 */
public class ULog {
    public static void logE(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
