package com.meltenex.yljy.base.util;

import android.os.Build;

/**
 * System facts.
 */
public class AbSysUtil {

    public static int getAndroidSDKVersion() {
        return Build.VERSION.SDK_INT;
    }
}
