/*
 * Turns numbers, distances and timestamps into display strings. Numbers become two-decimal text.
 * Distances between two latitude/longitude points come either from a spherical formula or from the
 * map SDK's DistanceUtil. Server time strings with a "T" separator are reformatted into several
 * Chinese or numeric layouts. Every method is static and keeps no state.
 */
package com.meltenex.yljy.startNew.myutils;

import android.text.TextUtils;
import android.util.Log;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class NumUtils {

    public static String getTwoF(Float f) {
        Log.i("getTwoF", "getTwoF: ");
        // "0.00" always prints two decimals and at least one integer digit, rounding half-even, so
        // 3.14159 gives "3.14" and 0.5 gives "0.50"; separators follow the default locale.
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(f);
    }

    public static String getTwoD(double f) {
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(f);
    }

    /**
     * Returns the input unchanged if it cannot be parsed, so "abc" stays "abc" while "2.5" becomes
     * "2.50"; a null input comes back as null.
     */
    public static String getTwoS(String f) {

        try {
            float ff = Float.valueOf(f);
            f = getTwoF(ff);
        } catch (Exception e) {

        }
        return f;
    }

    /**
     * Returns the great-circle distance in kilometres between two points given as numeric strings,
     * as text with two decimals.
     */
    public static String getDistance(String mutipileLatitudeStart, String mutipileLongitudeStart,
                                     String mutipileLatitudeEnd, String mutipileLongitudeEnd) {
        String distancestr = "0";

        // Both latitudes and both longitudes must be above 0, otherwise the result is "0";
        // non-numeric or null input throws from Double.valueOf.
        if (Double.valueOf(mutipileLatitudeStart) > 0 && Double.valueOf(mutipileLatitudeEnd) > 0
                &&
                !(Double.valueOf(mutipileLongitudeStart) <= 0 | Double.valueOf(mutipileLongitudeEnd) <=
                        0)) {
            // Degrees are converted to radians for the spherical law of cosines below.
            double lat1 = Math.PI / 180 * Double.valueOf(mutipileLatitudeStart);
            double lat2 = Math.PI / 180 * Double.valueOf(mutipileLatitudeEnd);
            double lng1 = Math.PI / 180 * Double.valueOf(mutipileLongitudeStart);
            double lng2 = Math.PI / 180 * Double.valueOf(mutipileLongitudeEnd);

            // Mean Earth radius in km, which makes the result kilometres; from 30°N 120°E to 31°N
            // 120°E the angle is 1°, giving 6371 × π/180 ≈ 111.19 km, formatted "111.19".
            double rr = 6371;

            double distance = rr * Math.acos(Math.min(1, Math.sin(lat1) * Math.sin(lat2)
                    + Math.cos(lat1) * Math.cos(lat2) * Math.cos(lng2 - lng1)));
            // acos never returns a negative value, and its argument is capped at 1 so rounding
            // cannot give NaN.
            if (distance < 0) {
                distancestr = "0";
            } else {
                // String.format uses the default locale, so the decimal mark can differ from ".".
                distancestr = String.format("%.2f", distance);
            }

        }
        return distancestr;
    }


    /**
     * Same input rules as getDistance, but the distance comes from DistanceUtil and is divided by
     * 1000 before formatting, so 1234.5 gives "1.23".
     */
    public static String getDistance1(String mutipileLatitudeStart, String mutipileLongitudeStart,
                                      String mutipileLatitudeEnd, String mutipileLongitudeEnd) {
        String distancestr = "0";
        if (Double.valueOf(mutipileLatitudeStart) > 0 && Double.valueOf(mutipileLatitudeEnd) > 0
                &&
                !(Double.valueOf(mutipileLongitudeStart) <= 0 | Double.valueOf(mutipileLongitudeEnd) <=
                        0)) {
            LatLng p1LL = new LatLng(Double.valueOf(mutipileLatitudeStart), Double.valueOf
                    (mutipileLongitudeStart));
            LatLng p2LL = new LatLng(Double.valueOf(mutipileLatitudeEnd), Double.valueOf
                    (mutipileLongitudeEnd));
            double distance = DistanceUtil.getDistance(p1LL, p2LL);
            Log.i("getDistance", "getDistance: " + distance);
            distancestr = getTwoD(distance / 1000);
        }
        return distancestr;
    }


    /**
     * Multiplies the two parsed values and formats the product with two decimals, so "1000" and
     * "0.003" give "3.00"; a non-numeric input throws NumberFormatException.
     */
    public static String getinsuredrate(String s, String ins) {
        float f = Float.valueOf(s) * Float.valueOf(ins);
        s = getTwoF(f);
        return s;
    }


    /**
     * Builds "MM月dd日HH点mm分" from a "yyyy-MM-dd HH:mm:ss" time, then appends the label in
     * parentheses followed by two spaces.
     */
    public static String formatTitleTime(String addtime, String timereqlabel) {
        StringBuffer sbTime = new StringBuffer();
        Date date;
        // An empty or literal "null" time skips the date part but still lets the label be
        // appended.
        if (!TextUtils.isEmpty(addtime) && !addtime.equals("null")) {
            // Replacing "T" lets ISO-style text with a T between date and time match the pattern.
            String resultDate = addtime.replace("T", " ");
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                date = format.parse(resultDate);
            } catch (ParseException e) {
                // An unparseable time returns an empty string, dropping the label too.
                return sbTime.toString();
            }
            SimpleDateFormat format1 = new SimpleDateFormat("MM月dd日HH点mm分");
            String str = format1.format(date);
            sbTime.append(str);
        }
        if (!TextUtils.isEmpty(timereqlabel) && !timereqlabel.equals("null")) {
            sbTime.append("(" + timereqlabel + ")  ");
        }


        return sbTime.toString();
    }

    /**
     * Same parsing as the two-argument version, but the output includes the year and has no label;
     * empty, "null" or unparseable input gives "".
     */
    public static String formatTitleTime(String addtime) {
        StringBuffer sbTime = new StringBuffer();
        Date date;
        if (!TextUtils.isEmpty(addtime) && !addtime.equals("null")) {
            String resultDate = addtime.replace("T", " ");
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                date = format.parse(resultDate);
            } catch (ParseException e) {
                return sbTime.toString();
            }
            SimpleDateFormat format1 = new SimpleDateFormat("yyyy年MM月dd日HH点mm分");
            String str = format1.format(date);
            sbTime.append(str);
        }
        return sbTime.toString();
    }

    public static String formatTitleTime2(String addtime) {
        StringBuffer sbTime = new StringBuffer();
        Date date;
        if (!TextUtils.isEmpty(addtime) && !addtime.equals("null")) {
            String resultDate = addtime.replace("T", " ");
            // Only the date pattern is used; parse reads from the start and ignores any time that
            // follows.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            try {
                date = format.parse(resultDate);
            } catch (ParseException e) {
                return sbTime.toString();
            }
            SimpleDateFormat format1 = new SimpleDateFormat("MM月dd日");
            String str = format1.format(date);
            sbTime.append(str);
        }
        return sbTime.toString();
    }




   public static String formatTitleTime1(String addtime) {
       StringBuffer sbTime = new StringBuffer();
       Date date;
       if (!TextUtils.isEmpty(addtime) && !addtime.equals("null")) {
           String resultDate = addtime.replace("T", " ");
           SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
           try {
               date = format.parse(resultDate);
           } catch (ParseException e) {
               return sbTime.toString();
           }

           // The trailing space in "HH:mm " stays before the line break, so the result is the
           // time, a space, a newline, then the date as yyyy-MM-dd.
           SimpleDateFormat format1 = new SimpleDateFormat("HH:mm ");
           String str = format1.format(date);
           SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd");
           String str1 = format2.format(date);
           sbTime.append(str + "\n" + str1);
       }
       return sbTime.toString();
   }
}
