package com.meltenex.yljy.base.util;

import org.json.JSONObject;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

/**
 * String helpers: empty checks, JSON field reads as text, number and time formatting.
 */
public class AbStrUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /** The field's value as text; "" when the object or the field is missing or null. */
    public static String objGetStr(JSONObject obj, String key) {
        if (obj == null || key == null || !obj.has(key) || obj.isNull(key)) {
            return "";
        }
        return obj.optString(key, "");
    }

    public static String obj2Str(Object obj) {
        if (obj == null || obj == JSONObject.NULL) {
            return "";
        }
        return obj.toString();
    }

    public static double toDouble(String str) {
        try {
            return Double.parseDouble(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** Two decimal places, e.g. "12.5" gives "12.50"; text that is no number comes back as it is. */
    public static String digitFormat(String str) {
        try {
            return new DecimalFormat("0.00").format(Double.parseDouble(str.trim()));
        } catch (Exception e) {
            return str;
        }
    }

    public static boolean isEmail(String str) {
        return str != null && Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", str.trim());
    }

    /** A server time in UTC ("2019-05-01T08:00:00Z", "2019-05-01T08:00:00.000Z", "2019-05-01 08:00:00") as local "yyyy-MM-dd HH:mm:ss". */
    public static String nationTime2Local(String time) {
        if (isEmpty(time)) {
            return "";
        }
        String[] patterns = {"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"};
        for (String p : patterns) {
            try {
                SimpleDateFormat in = new SimpleDateFormat(p, Locale.getDefault());
                in.setTimeZone(TimeZone.getTimeZone("UTC"));
                in.setLenient(false);
                Date date = in.parse(time.trim());
                return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(date);
            } catch (Exception e) {
                // try the next pattern
            }
        }
        return time;
    }
}
