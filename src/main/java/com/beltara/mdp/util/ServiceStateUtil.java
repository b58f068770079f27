package com.beltara.mdp.util;

import android.app.ActivityManager;
import android.content.Context;

import com.beltara.mdp.MDPLocationService;

import java.util.List;

/**
 * Whether the SDK's location service runs.
 */
public class ServiceStateUtil {

    public static boolean isLocationServiceRunning(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        if (services != null) {
            for (ActivityManager.RunningServiceInfo info : services) {
                if (MDPLocationService.class.getName().equals(info.service.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }
}
