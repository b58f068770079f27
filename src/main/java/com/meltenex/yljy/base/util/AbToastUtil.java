package com.meltenex.yljy.base.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts.
 */
public class AbToastUtil {

    public static void showToast(Context context, String text) {
        if (context == null || AbStrUtil.isEmpty(text)) {
            return;
        }
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
