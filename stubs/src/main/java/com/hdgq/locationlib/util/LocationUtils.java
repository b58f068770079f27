// Stand-in for the national freight platform location SDK (com.hdgq.locationlib): the SDK's
// location source. init keeps the context and the SDK's listener; getLocation answers with the
// device's newest last known fix of the GPS and network providers (LocationManager; under
// Robolectric, ShadowLocationManager feeds it), coordinates as the device gives them, the address
// from the device's geocoder when it has one, on the main thread. It answers AMap's failures: "12"
// when not initialised, "15" when the only fix comes from a mock provider, "13" when there is none.
package com.hdgq.locationlib.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.hdgq.locationlib.listener.LocationListener;
import com.hdgq.locationlib.listener.OnGetLocationResultListener;

import java.util.List;
import java.util.Locale;

public class LocationUtils {

    private static Context appContext;
    private static LocationListener locationListener;

    public static void init(Context context, LocationListener listener) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        locationListener = listener;
    }

    /** flag: the SDK's option for the request; the stand-in always answers with one fresh fix. */
    public static void getLocation(boolean flag, final OnGetLocationResultListener listener) {
        final Context context = appContext;
        Handler main = new Handler(Looper.getMainLooper());
        if (context == null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onFailure("12", "定位服务未初始化");
                }
            });
            return;
        }
        boolean[] mockOnly = new boolean[1];
        Location fix = lastKnownFix(context, mockOnly);
        if (fix == null) {
            final boolean mock = mockOnly[0];
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (mock) {
                        listener.onFailure("15", "定位结果被模拟导致定位失败");
                    } else {
                        listener.onFailure("13", "定位失败，未获得定位信息");
                    }
                }
            });
            return;
        }
        final AMapLocation location = new AMapLocation(fix);
        Address address = address(context, fix);
        if (address != null && address.getMaxAddressLineIndex() >= 0) {
            location.setAddress(address.getAddressLine(0));
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (locationListener != null) {
                    locationListener.onLocationChanged(location);
                }
                listener.onGetLocationSuccess(location);
            }
        });
    }

    @SuppressWarnings("deprecation")
    private static Location lastKnownFix(Context context, boolean[] mockOnly) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        if (manager == null) {
            return null;
        }
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location l;
            try {
                l = manager.getLastKnownLocation(provider);
            } catch (SecurityException | IllegalArgumentException e) {
                l = null;
            }
            if (l == null) {
                continue;
            }
            if (l.isFromMockProvider()) {
                mockOnly[0] = true;
                continue;
            }
            if (best == null || l.getTime() > best.getTime()) {
                best = l;
            }
        }
        return best;
    }

    @SuppressWarnings("deprecation")
    private static Address address(Context context, Location fix) {
        try {
            if (!Geocoder.isPresent()) {
                return null;
            }
            List<Address> found = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
            return found == null || found.isEmpty() ? null : found.get(0);
        } catch (Exception e) {
            return null;
        }
    }
}
