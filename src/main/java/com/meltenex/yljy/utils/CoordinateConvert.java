package com.meltenex.yljy.utils;

/**
 * Converts between the GCJ-02 coordinates (national standard) and Baidu's BD-09: arguments
 * (latitude, longitude), result {latitude, longitude}.
 */
public class CoordinateConvert {

    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    public static double[] gcj2BD09(double lat, double lng) {
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * X_PI);
        return new double[]{z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065};
    }

    public static double[] bd092GCJ(double lat, double lng) {
        double x = lng - 0.0065;
        double y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        return new double[]{z * Math.sin(theta), z * Math.cos(theta)};
    }
}
