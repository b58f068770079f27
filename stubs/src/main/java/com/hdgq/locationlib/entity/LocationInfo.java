// Stand-in for the national freight platform location SDK (com.hdgq.locationlib): one location
// report about some waybills (type 0 start, 1 stop, 3 pause, 4 restart). Getters and setters in
// pairs: fastjson reads and writes it.
package com.hdgq.locationlib.entity;

import java.util.List;

public class LocationInfo {

    private List<ShippingNoteInfo> shippingNoteInfos;
    private int locationType;
    private double longitude;
    private double latitude;
    private String countrySubdivisionCode;
    private long locationTime;
    private String locationText;
    private String remark;

    public List<ShippingNoteInfo> getShippingNoteInfos() {
        return shippingNoteInfos;
    }

    public void setShippingNoteInfos(List<ShippingNoteInfo> shippingNoteInfos) {
        this.shippingNoteInfos = shippingNoteInfos;
    }

    public int getLocationType() {
        return locationType;
    }

    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getCountrySubdivisionCode() {
        return countrySubdivisionCode;
    }

    public void setCountrySubdivisionCode(String countrySubdivisionCode) {
        this.countrySubdivisionCode = countrySubdivisionCode;
    }

    public long getLocationTime() {
        return locationTime;
    }

    public void setLocationTime(long locationTime) {
        this.locationTime = locationTime;
    }

    public String getLocationText() {
        return locationText;
    }

    public void setLocationText(String locationText) {
        this.locationText = locationText;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
