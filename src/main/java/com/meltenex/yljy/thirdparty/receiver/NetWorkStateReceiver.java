/*
 * Broadcast receiver that MainTabActNew registers for connectivity changes; its onReceive is
 * empty, so these broadcasts have no effect.
 */
package com.meltenex.yljy.thirdparty.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetWorkStateReceiver extends BroadcastReceiver{
    public NetWorkStateReceiver() {

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        //网络状态发生变化(连接或断开)时，会接收到此广播
    }
}
