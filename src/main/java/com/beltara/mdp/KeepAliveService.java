/*
 * Runs as a foreground service whose only job is a watchdog loop: a Timer thread checks every
 * minute whether MDPLocationService is running and starts it if not. The stop broadcast receiver
 * is registered in onCreate and unregistered in onDestroy, so it lives exactly as long as this
 * instance. Stopping goes broadcast, then stopService, then onDestroy, which cancels the timer.
 * START_STICKY lets the system recreate the service, and that runs the start path and the loop
 * again.
 */
package com.beltara.mdp;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;

import com.beltara.mdp.util.ServiceStateUtil;
import com.beltara.mdp.util.LogUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Foreground service that checks MDPLocationService every 60 seconds and starts it again when it
 * is not running; it stops itself on the "com.beltara.mdp.stopLocationService" broadcast.
 */
public class KeepAliveService extends Service {

    private static final String TAG = KeepAliveService.class.getSimpleName();

    private Timer timer;

    @Override
    public void onCreate() {
        // Registered here rather than in onStartCommand because onCreate runs once per instance,
        // so repeated start commands never register the same receiver twice.
        registerStopReceiver();
        Log.i(TAG, "KeepAliveService->" + "onCreate");
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "KeepAliveService->" + "onStartCommand");
        // Each start command replaces the previous Timer, so only one check loop runs; it is
        // cancelled in onDestroy.
        startForeground(-5121, new Notification());
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // Delay 0 means the first check runs at once; after that it repeats every 60000 ms on the
        // Timer's own background thread, not the main thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                LogUtil.d(TAG,"run keep alive task ..");
                // 判断服务是否在运行
                if (!ServiceStateUtil.isLocationServiceRunning(getApplicationContext())) {
                    KeepAliveService.this.startService(new Intent(getApplicationContext(), MDPLocationService.class));
                    LogUtil.d(TAG,"isLocationServiceRunning false ..");
                }
            }
        }, 0, 60000);
        // If the process is killed, START_STICKY asks the system to recreate the service and call
        // onStartCommand again, possibly with a null intent. The intent is never read here.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so any bindService call on this service fails with this
        // exception.
        throw new UnsupportedOperationException("onBind 未实现");
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "KeepAliveService->" + "onDestroy");
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Matches the single registration made in onCreate.
        unregisterReceiver(stopReceiver);
        super.onDestroy();
    }

    private BroadcastReceiver stopReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Stopping this service triggers onDestroy, which cancels the watchdog timer and
            // unregisters this same receiver.
            stopService(new Intent(KeepAliveService.this, KeepAliveService.class));
        }
    };

    private void registerStopReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.beltara.mdp.stopLocationService");
        registerReceiver(stopReceiver, filter);
    }

}
