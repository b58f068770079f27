/*
 * Reports whether the GPS location provider is turned on, as read from the system LocationManager.
 */
package com.meltenex.yljy.utils;

import android.content.Context;
import android.location.LocationManager;

public class SystemUtil {
    public static boolean isOpen(Context context) {
        LocationManager locationManager
                = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // 是否开启GPS卫星定位
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
