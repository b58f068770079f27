/*
 * Serializable value object for one location record. Gson's SerializedName maps its fields to JSON
 * keys such as gpsLongitude and gpsLatitude. equals compares all seven fields, and hashCode mixes
 * the same seven with the same float and double bit handling, so equal objects hash alike.
 * location has no setter, so only field-level deserialization such as Gson's fills it.
 */
package com.beltara.mdp.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MDPLocation implements Serializable {

    /**
     * 位置时间
     */
    @SerializedName("traceTime")
    private String traceTime;
    /**
     * 经度
     */
    @SerializedName("gpsLongitude")
    private double longitude;
    /**
     * 纬度
     */
    @SerializedName("gpsLatitude")
    private double latitude;
    /**
     * 设备车速
     */
    @SerializedName("speed")
    private float speed;
    /**
     * 方向
     */
    @SerializedName("direction")
    private float direction;
    /**
     * 地址
     */
    @SerializedName("location")
    private String location;
    /**
     * 定位间隔
     */
    @SerializedName("interval")
    private int interval;

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setTraceTime(String traceTime) {
        this.traceTime = traceTime;
    }

    /**
     * equals calls this on the other object. A subclass that adds state can override it to refuse
     * equality with a plain MDPLocation, which keeps equals symmetric.
     */
    protected boolean canEqual(Object other) {
        return other instanceof MDPLocation;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setDirection(float direction) {
        this.direction = direction;
    }

    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof MDPLocation)) return false;
        MDPLocation other = (MDPLocation) o;
        // Checking from the other side stops a subclass that narrows canEqual from being equal to
        // a base instance in only one direction.
        if (!other.canEqual((Object) this)) return false;
        Object this$traceTime = this.getTraceTime();
        Object other$traceTime = other.getTraceTime();
        if (this$traceTime == null ? other$traceTime != null : !this$traceTime.equals(other$traceTime)) return false;
        // Double.compare is used instead of ==, so NaN equals NaN and 0.0 differs from -0.0. This
        // matches the doubleToLongBits values used in hashCode.
        if (Double.compare(this.getLongitude(), other.getLongitude()) != 0) return false;
        if (Double.compare(this.getLatitude(), other.getLatitude()) != 0) return false;
        if (Float.compare(this.getSpeed(), other.getSpeed()) != 0) return false;
        if (Float.compare(this.getDirection(), other.getDirection()) != 0) return false;
        Object this$location = this.getLocation();
        Object other$location = other.getLocation();
        if (this$location == null ? other$location != null : !this$location.equals(other$location)) return false;
        if (this.getInterval() != other.getInterval()) return false;
        return true;
    }

    public int hashCode() {
        int result = 1;
        Object $traceTime = this.getTraceTime();
        // Multiplier 59, and 43 stands in for null. Example: a null traceTime makes result 1*59+43
        // = 102 before longitude is mixed in.
        result = result * 59 + ($traceTime == null ? 43 : $traceTime.hashCode());
        long $longitude = Double.doubleToLongBits(this.getLongitude());
        // Folds the 64-bit pattern into 32 bits by XORing the high half into the low half, the
        // same way Double.hashCode does.
        result = result * 59 + (int) ($longitude >>> 32 ^ $longitude);
        long $latitude = Double.doubleToLongBits(this.getLatitude());
        result = result * 59 + (int) ($latitude >>> 32 ^ $latitude);
        result = result * 59 + Float.floatToIntBits(this.getSpeed());
        result = result * 59 + Float.floatToIntBits(this.getDirection());
        Object $location = this.getLocation();
        result = result * 59 + ($location == null ? 43 : $location.hashCode());
        result = result * 59 + this.getInterval();
        return result;
    }

    public String toString() {
        // traceTime is printed under the label "time".
        return "MDPLocation(time=" + this.getTraceTime() + ", longitude=" + this.getLongitude() + ", latitude=" + this.getLatitude() + ", speed=" + this.getSpeed() + ", direction=" + this.getDirection() + ", location=" + this.getLocation() + ", interval=" + this.getInterval() + ")";
    }

    public String getTraceTime() {
        return this.traceTime;
    }

    public double getLongitude() {
        return this.longitude;
    }

    public double getLatitude() {
        return this.latitude;
    }

    public float getSpeed() {
        return this.speed;
    }

    public float getDirection() {
        return this.direction;
    }

    public String getLocation() {
        return this.location;
    }

    public int getInterval() {
        return this.interval;
    }
}
