package com.meltenex.yljy.utilAct.pictureSelect.common;

import android.content.Context;
import android.os.Build;

/**
 * Device helpers of the picture selection.
 */
public class CommonUtils {

    /** Maker and model of the device, in lower case (e.g. "samsung sm-g9350"). */
    public static String getDeviceName(Context context) {
        return (Build.MANUFACTURER + " " + Build.MODEL).toLowerCase();
    }
}
