// Stand-in for the Baidu location SDK (com.baidu.location): reports the device's location from
// Android's LocationManager (the newest last known fix of the GPS and network providers; under
// Robolectric, ShadowLocationManager feeds it). start() reports once at once and then every scanSpan
// ms when the span is 1000 or more; requestLocation() reports once more. Reports come on the main
// thread. The WGS-84 fix is converted to "bd09ll" when that coordinate type is asked for (other
// types are passed on unconverted); the address parts come from the device's geocoder
// (android.location.Geocoder) when the address is asked for. With no fix, or only a mock-provider fix
// while simulated GPS is not enabled, the report is a failed fix (latitude/longitude 4.9E-324).
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class LocationClient {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable scan = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            report();
            if (option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option != null ? option : new LocationClientOption();
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(scan);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(scan);
    }

    public boolean isStarted() {
        return started;
    }

    /** 0: a report will come; 1: the client is not started; 2: no listener is registered. */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        if (listeners.isEmpty()) {
            return 2;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (started) {
                    report();
                }
            }
        });
        return 0;
    }

    private void report() {
        BDLocation location = locate();
        for (BDLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(location);
        }
    }

    private BDLocation locate() {
        Location fix = lastKnownFix();
        if (fix == null) {
            return new BDLocation();
        }
        double latitude = fix.getLatitude();
        double longitude = fix.getLongitude();
        if ("bd09ll".equalsIgnoreCase(option.coorType)) {
            LatLng bd = new CoordinateConverter().from(CoordinateConverter.CoordType.GPS)
                    .coord(new LatLng(latitude, longitude)).convert();
            latitude = bd.latitude;
            longitude = bd.longitude;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                .format(new Date(fix.getTime() > 0 ? fix.getTime() : System.currentTimeMillis()));
        BDLocation location = new BDLocation(latitude, longitude, fix.getAccuracy(), fix.hasSpeed(),
                fix.getSpeed() * 3.6f, fix.hasBearing() ? fix.getBearing() : -1, time);
        location.setNetworkLocationType(LocationManager.GPS_PROVIDER.equals(fix.getProvider()) ? "ll" : "wf");
        if (option.isNeedAddress) {
            Address a = address(fix);
            if (a != null) {
                String city = a.getLocality() != null ? a.getLocality() : a.getSubAdminArea();
                String line = a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : null;
                location.setAddress(line, a.getAdminArea(), city, a.getSubLocality());
            }
        }
        return location;
    }

    @SuppressWarnings("deprecation")
    private Location lastKnownFix() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location l;
            try {
                l = manager.getLastKnownLocation(provider);
            } catch (SecurityException | IllegalArgumentException e) {
                l = null;
            }
            if (l == null || (l.isFromMockProvider() && !option.enableSimulateGps)) {
                continue;
            }
            if (best == null || l.getTime() > best.getTime()) {
                best = l;
            }
        }
        return best;
    }

    @SuppressWarnings("deprecation")
    private Address address(Location fix) {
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
