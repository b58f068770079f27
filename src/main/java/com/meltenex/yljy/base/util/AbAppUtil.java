package com.meltenex.yljy.base.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen facts of the app's context.
 */
public class AbAppUtil {

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }
}
