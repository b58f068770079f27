package yljy.zkwl.com.lly_new.Util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates: the server's times ("yyyy-MM-dd HH:mm:ss", or with a 'T') cut to what a screen shows,
 * and the present time as text.
 */
public class DataUtil {

    private static String clean(String time) {
        return time == null ? "" : time.replace('T', ' ').trim();
    }

    private static String cut(String time, int from, int to) {
        String t = clean(time);
        return t.length() >= to ? t.substring(from, to) : t;
    }

    /** "yyyy-MM-dd HH:mm" */
    public static String formatTitleTime(String time) {
        return cut(time, 0, 16);
    }

    /** "MM-dd HH:mm" */
    public static String formatTitleTime1(String time) {
        return cut(time, 5, 16);
    }

    /** "yyyy-MM-dd" */
    public static String formatYMDTime(String time) {
        return cut(time, 0, 10);
    }

    /** Now, "yyyy-MM-dd HH:mm:ss". */
    public static String getData() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** Now, "MM-dd HH:mm". */
    public static String getDataMD() {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
    }
}
