/*
 * Logs a fixed message for every broadcast it receives, without reading the intent or the context.
 */
package com.meltenex.yljy.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * 自定义尝试监听手机网络变化广播
 */

public class NetWorkStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("NetWorkStateReceiver", "网络状态发生变化: ");

    }
}
