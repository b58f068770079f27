// Stand-in for the national freight platform location SDK (com.hdgq.locationlib): the SDK's one
// location listener; it keeps the latest location LocationUtils obtained.
package com.hdgq.locationlib.listener;

import com.amap.api.location.AMapLocation;

public class LocationListener {

    private static final LocationListener INSTANCE = new LocationListener();

    private AMapLocation lastLocation;

    private LocationListener() {
    }

    public static LocationListener getInstance() {
        return INSTANCE;
    }

    public void onLocationChanged(AMapLocation location) {
        lastLocation = location;
    }
}
