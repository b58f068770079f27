/*
 * Reacts to connectivity broadcasts by starting or stopping a repeating log upload. Only a
 * CONNECTIVITY_ACTION broadcast whose network info shows a connected, available Wi-Fi network
 * starts the upload timer. Any other broadcast handled here cancels it. The timer and task are
 * static, so whichever receiver instance gets the next broadcast can cancel the timer an earlier
 * instance started. Each run of the task calls LogUploader with the context saved by the most
 * recent onReceive.
 */
package com.beltara.mdp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.widget.Toast;

import com.beltara.mdp.upload.LogUploader;
import com.beltara.mdp.util.LogUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 广播监听是否链接上 wifi
 *
 */
public class NetworkStatusChangedReceiver extends BroadcastReceiver {
    /**
     * Used only for the log line in the upload task.
     */
    private static final String logPath = Environment.getExternalStorageDirectory() + "/mdpsdk/log";
    private static Timer uploadTimer;
    private static TimerTask uploadTask;
    /**
     * Saved per broadcast because the timer task reads it later, on the Timer thread.
     */
    private Context context;

    /**
     * 网络状态发生变化
     * @param context context
     * @param intent intent
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.i("MyActivity","intent action: " + intent.getAction());
        this.context = context;
        Toast.makeText(context, "Network status listener is working", Toast.LENGTH_SHORT).show();
        onConnectivityChanged(context, intent);
    }

    /**
     * 当网络状态改变时候执行
     *
     * @param context context
     * @param intent intent
     */
    private void onConnectivityChanged(Context context, Intent intent) {
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Network info comes from the broadcast's EXTRA_NETWORK_INFO extra, not from a query to
        // connManager.
        NetworkInfo wifi = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()) && isWifiConnected(wifi)) {
            LogUtil.i("MyActivity","Connected to wifi, begin to upload log.");
            Toast.makeText(context, "Connected to wifi.",Toast.LENGTH_SHORT).show();
            startUploadTask();
        } else {
            LogUtil.i("MyActivity","Disconnected to wifi, stop to upload log.");
            stopUploadTask();
        }
    }

    /**
     * 判断是否连接上 wifi
     * @param wifi 检测wifi
     * @return boolean
     */
    private boolean isWifiConnected(NetworkInfo wifi) {
        boolean status = false;
        LogUtil.i("MyActivity","intent is null? " + (wifi == null));
        LogUtil.i("MyActivity","intent state: " + (wifi == null ? null : wifi.getState()));
        // All three must hold: state CONNECTED, isAvailable, and type TYPE_WIFI. A null info
        // returns false.
        if (wifi != null && NetworkInfo.State.CONNECTED == wifi.getState()) {
            LogUtil.i("MyActivity","intent type: " + wifi.getType());
            LogUtil.i("MyActivity","intent is available? " + wifi.isAvailable());
            if (wifi.isAvailable() && wifi.getType() == ConnectivityManager.TYPE_WIFI) {
                status = true;
            }
        }
        return status;
    }

    /**
     * 启动定时上传日志的任务
     */
    private void startUploadTask() {
        LogUtil.d("MyActivity","NetworkStatusChangedReceiver --- enter method checkWifiStatusTask..");
        // Cancelling first stops repeated Wi-Fi connect broadcasts from stacking several upload
        // timers.
        stopUploadTask();
        uploadTimer = new Timer();
        uploadTask = new TimerTask() {
            @Override
            public void run() {
                LogUtil.d("MyActivity","NetworkStatusChangedReceiver --- run upload task ..");
                LogUtil.d("MyActivity","Out side file path: " + logPath);
                new LogUploader(context).upload();
            }
        };
        LogUtil.d("MyActivity","NetworkStatusChangedReceiver --- " + "The check Interval is:" + 30000);
        // Uploads once right away, then every 30000 ms for as long as the timer lives.
        uploadTimer.schedule(uploadTask, 0, 30000);
    }

    /**
     * 关闭定时上传日志的任务
     */
    private void stopUploadTask() {
        if (uploadTask != null) {
            uploadTask.cancel();
            uploadTask = null;
        }
        if (uploadTimer != null) {
            uploadTimer.cancel();
            // Drops cancelled tasks from the queue before the timer reference is cleared.
            uploadTimer.purge();
            uploadTimer = null;
        }
    }

}
