package yljy.zkwl.com.lly_new.test;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.hdgq.locationlib.keeplive.config.ForegroundNotification;
import com.hdgq.locationlib.keeplive.config.KeepLiveService;

/**
 * Keeps the program's process alive (the KeepLive library's way): in the main process startWork
 * starts LocalService, a foreground service showing the given notification, which tells the
 * KeepLiveService when it works and when it stops. RunMode.ENERGY keeps only that service;
 * ROGUE would add more watchers, which this copy doesn't have.
 */
public final class KeepLive {
    public enum RunMode {
        ENERGY, ROGUE
    }

    public static ForegroundNotification foregroundNotification;
    public static KeepLiveService keepLiveService;
    public static RunMode runMode;

    private KeepLive() {
    }

    public static void startWork(Application application, RunMode mode, ForegroundNotification notification,
                                 KeepLiveService service) {
        if (!isMain(application)) {
            return;
        }
        runMode = mode;
        foregroundNotification = notification;
        keepLiveService = service;
        application.startService(new Intent(application, LocalService.class));
    }

    private static boolean isMain(Application application) {
        ActivityManager am = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || am.getRunningAppProcesses() == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo p : am.getRunningAppProcesses()) {
            if (p.pid == android.os.Process.myPid()) {
                return application.getPackageName().equals(p.processName);
            }
        }
        return true;
    }

    /** The foreground service that holds the process. */
    public static class LocalService extends Service {
        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            if (foregroundNotification != null) {
                NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                Notification.Builder b;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    nm.createNotificationChannel(new NotificationChannel("keeplive", "keeplive",
                            NotificationManager.IMPORTANCE_LOW));
                    b = new Notification.Builder(this, "keeplive");
                } else {
                    b = new Notification.Builder(this);
                }
                b.setContentTitle(foregroundNotification.getTitle())
                        .setContentText(foregroundNotification.getDescription())
                        .setSmallIcon(foregroundNotification.getIconRes());
                startForeground(13691, b.build());
            }
            if (keepLiveService != null) {
                keepLiveService.onWorking();
            }
            return START_STICKY;
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            if (keepLiveService != null) {
                keepLiveService.onStop();
            }
        }

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }
}
