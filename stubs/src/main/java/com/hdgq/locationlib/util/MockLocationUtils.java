// Stand-in for the national freight platform location SDK (com.hdgq.locationlib): tells whether the
// device gives mock locations: the "allow mock locations" setting is on, or the last known fix of the
// GPS or network provider comes from a mock provider (Location.isFromMockProvider()).
package com.hdgq.locationlib.util;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

public class MockLocationUtils {

    @SuppressWarnings("deprecation")
    public static boolean isAllowMockLocation(Activity activity) {
        String allowed = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION);
        if (allowed != null && !"0".equals(allowed)) {
            return true;
        }
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return false;
        }
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                Location fix = manager.getLastKnownLocation(provider);
                if (fix != null && fix.isFromMockProvider()) {
                    return true;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // no access to this provider: nothing to tell
            }
        }
        return false;
    }
}
