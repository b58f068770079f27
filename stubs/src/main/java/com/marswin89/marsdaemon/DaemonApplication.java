// Stand-in for MarsDaemon (com.marswin89.marsdaemon): the Application base that asks the app for its
// daemon configurations when the base context is attached. No watcher processes are forked: when this
// process is the persistent (or assistant) process named in the configurations, its listener is told
// so and that process's service is started, as the library does on start.
package com.marswin89.marsdaemon;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public abstract class DaemonApplication extends Application {
    private DaemonConfigurations configurations;

    protected abstract DaemonConfigurations getDaemonConfigurations();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        configurations = getDaemonConfigurations();
        attachBaseContextByDaemon(base);
    }

    public void attachBaseContextByDaemon(Context base) {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (configurations == null) {
            return;
        }
        String process = processName();
        DaemonConfigurations.DaemonConfiguration started = null;
        if (configurations.PERSISTENT_CONFIG != null && configurations.PERSISTENT_CONFIG.PROCESS_NAME.equals(process)) {
            started = configurations.PERSISTENT_CONFIG;
            if (configurations.LISTENER != null) {
                configurations.LISTENER.onPersistentStart(this);
            }
        } else if (configurations.DAEMON_ASSISTANT_CONFIG != null
                && configurations.DAEMON_ASSISTANT_CONFIG.PROCESS_NAME.equals(process)) {
            started = configurations.DAEMON_ASSISTANT_CONFIG;
            if (configurations.LISTENER != null) {
                configurations.LISTENER.onDaemonAssistantStart(this);
            }
        }
        if (started != null && started.SERVICE_NAME != null) {
            try {
                startService(new Intent().setComponent(new ComponentName(getPackageName(), started.SERVICE_NAME)));
            } catch (RuntimeException ignored) {
                // a service that may not start from here (background limits) is left to the app
            }
        }
    }

    private String processName() {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null && manager.getRunningAppProcesses() != null) {
            int pid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return getPackageName();
    }
}
