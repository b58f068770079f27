// Stand-in for the national freight platform location SDK (com.hdgq.locationlib): the SDK's
// reporting timer: sets a repeating alarm every Constants.SEND_LOCATION_TIME ms (a broadcast of
// ACTION_SEND_LOCATION to this app) and records that it is running.
package com.hdgq.locationlib.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.hdgq.locationlib.constant.Constants;

public class AlarmManagerUtils {

    public static final String ACTION_SEND_LOCATION = "com.hdgq.locationlib.SEND_LOCATION";

    public static boolean mIsStart;

    public static void startAlarm(Context context) {
        long interval = Constants.SEND_LOCATION_TIME;
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (manager != null && interval > 0) {
            PendingIntent operation = PendingIntent.getBroadcast(context, 0,
                    new Intent(ACTION_SEND_LOCATION).setPackage(context.getPackageName()),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            manager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + interval,
                    interval, operation);
        }
        mIsStart = true;
    }
}
