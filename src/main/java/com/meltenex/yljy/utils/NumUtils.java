/*
 * Static formatting helpers that turn numbers into two-decimal text, coordinate pairs into
 * distances in kilometres and a declared value into an insured fee. They also turn server
 * timestamps into display text. The date helpers accept a space or a "T" between date and time.
 * They return an empty string for empty, "null" or unparsable input.
 */
package com.meltenex.yljy.utils;

import android.text.TextUtils;
import android.util.Log;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 数字处理 工具类 ：例如保留二位小数
 */

public class NumUtils {

    /**
     * 保留两位小数
     *
     * @param f
     * @return
     */
    public static String getTwoF(Float f) {
        Log.i("getTwoF", "getTwoF: ");
        // The "0.00" pattern always prints two decimals and a leading zero, e.g. 3.1 gives "3.10"
        // and 0.456 gives "0.46".
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(f);
    }

    public static String getTwoD(double i) {
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(i);
    }

    public static String getTwoS(String f) {
        float ff=0;
       try{
           ff=Float.valueOf(f);
       }catch (Exception e){
           // Text that is not a number comes back unchanged, e.g. "abc" stays "abc" while "2.5"
           // becomes "2.50".
           return f;
       }
        return getTwoF(ff);
    }

    // 使用两个坐标，按球面余弦公式计算距离（公里）
    public static String getDistance(String lat1Str, String lng1Str, String lat2Str, String lng2Str) {
        // Any coordinate at or below zero yields "0", so only positive latitudes and longitudes
        // are measured; non-numeric text throws NumberFormatException.
        if (Double.valueOf(lat1Str) <= 0 || Double.valueOf(lat2Str) <= 0 | Double.valueOf(lng1Str) <= 0 | Double.valueOf(lng2Str) <= 0) {
            return "0";
        }
        // Multiplying degrees by pi/180 gives radians for the trigonometric functions.
        double lat1 = 0.017453292519943295 * Double.valueOf(lat1Str);
        double lat2 = 0.017453292519943295 * Double.valueOf(lat2Str);
        double lng1 = 0.017453292519943295 * Double.valueOf(lng1Str);
        double lng2 = 0.017453292519943295 * Double.valueOf(lng2Str);
        // Mean Earth radius in kilometres; the central angle in radians times R gives the distance
        // in km.
        double R = 6371.0;
        // The acos argument is capped at 1, so rounding cannot push it above 1 and give NaN.
        double s = Math.acos(Math.min(1, Math.sin(lat1) * Math.sin(lat2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.cos(lng2 - lng1))) * R;
        if (s < 0) {
            return "0";
        }
        // Two decimals, formatted with the default locale.
        return String.format("%.2f", s);
    }
    /**
     * Same input checks as getDistance, but the distance comes from DistanceUtil in metres and is
     * divided by 1000, e.g. 1534.2 m gives "1.53".
     */
    public static String getDistance1(String lat1Str, String lng1Str, String lat2Str, String lng2Str) {
        if (Double.valueOf(lat1Str) <= 0 || Double.valueOf(lat2Str) <= 0 | Double.valueOf(lng1Str) <= 0 | Double.valueOf(lng2Str) <= 0) {
            return "0";
        }
        double lat1 = Double.valueOf(lat1Str);
        double lat2 = Double.valueOf(lat2Str);
        double lng1 = Double.valueOf(lng1Str);
        double lng2 = Double.valueOf(lng2Str);
        LatLng p1LL=new LatLng(lat1,lng1);
        LatLng p2LL=new LatLng(lat2,lng2);
        double distance = DistanceUtil.getDistance(p1LL, p2LL);
        Log.i("getDistance", "getDistance: "+distance);
        return getTwoD(distance/1000);
    }
    /**
     * Fee is declared value times rate, e.g. "1000" and "0.003" give "3.00"; non-numeric text
     * throws NumberFormatException.
     */
    public static String getinsuredrate(String declaredvalue, String insuredrate) {
        float declaredvaluef = Float.valueOf(declaredvalue);
        float insuredratef = Float.valueOf(insuredrate);
        float insuredvaluef = declaredvaluef * insuredratef;//保价费用

        return getTwoF(insuredvaluef);
    }
    public static String formatTitleTime(String addtime, String timereqlabel){
        StringBuffer sbTime=new StringBuffer();
        if(!TextUtils.isEmpty(addtime)&&!addtime.equals("null")){
            Date date;
            // Turns the "yyyy-MM-ddTHH:mm:ss" form into the space-separated form the parser
            // expects.
            String resultDate=addtime.replace("T"," ");
            try {
                SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                date=dateFormat.parse(resultDate);
            } catch (ParseException e) {
                return sbTime.toString();
            }
            // Month, day, hour and minute with Chinese unit characters, and no year.
            SimpleDateFormat targetFormat=new SimpleDateFormat("MM月dd日HH点mm分");
            String str=targetFormat.format(date);
            sbTime.append(str);
        }
        // A null addtime with a non-empty label returns the label text alone.
        if(!TextUtils.isEmpty(timereqlabel)&&!"null".equals(addtime)){
            // The label goes in parentheses after the time, followed by two spaces.
            sbTime.append("("+ timereqlabel+")  ");
        }
        return sbTime.toString();
    }
    /**
     * Same parsing as the labelled version, but the output includes the year and has no label.
     */
    public static String formatTitleTime(String addtime){
        StringBuffer sbTime=new StringBuffer();
        if(!TextUtils.isEmpty(addtime)&&!addtime.equals("null")){
            Date date;
            String resultDate=addtime.replace("T"," ");
            try {
                SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                date=dateFormat.parse(resultDate);
            } catch (ParseException e) {
                return sbTime.toString();
            }
            SimpleDateFormat targetFormat=new SimpleDateFormat("yyyy年MM月dd日HH点mm分");
            String str=targetFormat.format(date);
            sbTime.append(str);
        }

        return sbTime.toString();
    }
    /**
     * Parses only the date part; SimpleDateFormat.parse reads from the start and ignores trailing
     * text, so a full timestamp is accepted too.
     */
    public static String formatTitleTime2(String addtime){
        StringBuffer sbTime=new StringBuffer();
        if(!TextUtils.isEmpty(addtime)&&!addtime.equals("null")){
            Date date;
            String resultDate=addtime.replace("T"," ");
            try {
                SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd");
                date=dateFormat.parse(resultDate);
            } catch (ParseException e) {
                return sbTime.toString();
            }
            SimpleDateFormat targetFormat=new SimpleDateFormat("MM月dd日");
            String str=targetFormat.format(date);
            sbTime.append(str);
        }

        return sbTime.toString();
    }
    public static String formatTitleTime1(String addtime){
        StringBuffer sbTime=new StringBuffer();
        if(!TextUtils.isEmpty(addtime)&&!addtime.equals("null")){
            Date date;
            String resultDate=addtime.replace("T"," ");
            try {
                SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                date=dateFormat.parse(resultDate);
            } catch (ParseException e) {
                return sbTime.toString();
            }
            SimpleDateFormat h=new SimpleDateFormat("HH:mm ");
            String timeStr=h.format(date);
            SimpleDateFormat d=new SimpleDateFormat("yyyy-MM-dd");
            String dateStr=d.format(date);
            // Time with a trailing space, a newline, then the numeric date.
            sbTime.append(timeStr+"\n"+dateStr);
        }

        return sbTime.toString();
    }

}
