// Stand-in for the AMap location SDK (com.amap.api.location): a position fix (android.location.Location)
// with the address and the administrative area code of the place, as the locationlib stand-in reports it.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private String adCode = "";
    private String address = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocation(Location location) {
        super(location);
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
