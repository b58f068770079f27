// Stand-in for the Baidu location SDK (com.baidu.location): one location report: coordinates (in
// the client's coordinate type), accuracy radius, speed (km/h), direction, time and the address
// parts. A failed fix has latitude and longitude 4.9E-324 (Double.MIN_VALUE) and type TypeServerError,
// as in the SDK; a fix's type tells GPS from network.
package com.baidu.location;

public class BDLocation {

    public static final int TypeGpsLocation = 61;
    public static final int TypeCacheLocation = 65;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    private double latitude = Double.MIN_VALUE;
    private double longitude = Double.MIN_VALUE;
    private float radius;
    private float speed;
    private boolean hasSpeed;
    private float direction = -1;
    private String time;
    private String addrStr;
    private String province;
    private String city;
    private String district;
    private String networkLocationType;
    private int locType = TypeServerError;

    public BDLocation() {
    }

    BDLocation(double latitude, double longitude, float radius, boolean hasSpeed, float speed, float direction,
               String time) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.hasSpeed = hasSpeed;
        this.speed = speed;
        this.direction = direction;
        this.time = time;
    }

    void setNetworkLocationType(String type) {
        this.networkLocationType = type;
        this.locType = "ll".equals(type) ? TypeGpsLocation : TypeNetWorkLocation;
    }

    void setAddress(String addrStr, String province, String city, String district) {
        this.addrStr = addrStr;
        this.province = province;
        this.city = city;
        this.district = district;
    }

    public int getLocType() {
        return locType;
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

    public float getRadius() {
        return radius;
    }

    public float getSpeed() {
        return speed;
    }

    public boolean hasSpeed() {
        return hasSpeed;
    }

    public float getDirection() {
        return direction;
    }

    /** "yyyy-MM-dd HH:mm:ss". */
    public String getTime() {
        return time;
    }

    /** "ll" for a GPS fix, "wf" (Wi-Fi, as Android's network provider mostly is) for a network fix; null with no fix. */
    public String getNetworkLocationType() {
        return networkLocationType;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    /** Baidu's own city code; the device has none, so null. */
    public String getCityCode() {
        return null;
    }

    public String getDistrict() {
        return district;
    }
}
