/*
 * Shows toasts through the application-wide context MyApplication.ctx; debug() messages are
 * prefixed and appear only after setDebugMode(true).
 */
package com.meltenex.yljy.base.common.tool;

import android.widget.Toast;

import com.meltenex.yljy.base.common.MyApplication;

public class ToastTool {

    /**
     * Off by default.
     */
    private static boolean ISSHOW = false;

    public static void setDebugMode(boolean isShow) {
        ISSHOW = isShow;
    }

    public static void debug(String msg) {
        if (ISSHOW) {
            toast("调试：" + msg);
        }
    }

    public static void toast(String msg) {
        toast(msg, Toast.LENGTH_SHORT);
    }

    public static void toast(String msg, int time) {
        Toast.makeText(MyApplication.ctx, msg, time).show();
    }
}
