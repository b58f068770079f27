package com.meltenex.yljy.personalCenter.model;

import com.baidu.mapapi.model.LatLng;

import java.io.Serializable;

/**
 * A point on the cargo trace map: a waybill's start or end, or the vehicle's last position
 * (with where that position came from and when).
 */
public class GpsPoint implements Serializable {

    public static final int POINT_TYPE_START = 1;
    public static final int POINT_TYPE_END = 2;
    public static final int POINT_TYPE_VEH = 3;

    /** The vehicle position came from the on-board GPS ("tp" of the trace's gpsdata). */
    public static final String DATA_FROM_VEHGPS = "vhegps";

    private double latitude;
    private double longitude;
    private String pointName;
    private String pointAddress;
    private int pointType;
    private String dataFrom;
    private String dataTime;

    public LatLng getBDLatLng() {
        return new LatLng(latitude, longitude);
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getPointName() {
        return pointName;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }

    public String getPointAddress() {
        return pointAddress;
    }

    public void setPointAddress(String pointAddress) {
        this.pointAddress = pointAddress;
    }

    public int getPointType() {
        return pointType;
    }

    public void setPointType(int pointType) {
        this.pointType = pointType;
    }

    public String getDataFrom() {
        return dataFrom;
    }

    public void setDataFrom(String dataFrom) {
        this.dataFrom = dataFrom;
    }

    public String getDataTime() {
        return dataTime;
    }

    public void setDataTime(String dataTime) {
        this.dataTime = dataTime;
    }
}
