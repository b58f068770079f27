package com.meltenex.yljy.base.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting and parsing.
 */
public class AbDateUtil {

    public static final String dateFormatYMDHMS = "yyyy-MM-dd HH:mm:ss";
    public static final String dateFormatYMD = "yyyy-MM-dd";

    public static Date getDateByFormat(String strDate, String format) {
        try {
            return new SimpleDateFormat(format, Locale.getDefault()).parse(strDate);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getStringByFormat(Date date, String format) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }

    /** Reformats a date text ("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm" or "yyyy-MM-dd") into the given format. */
    public static String getStringByFormat(String strDate, String format) {
        String[] patterns = {dateFormatYMDHMS, "yyyy-MM-dd HH:mm", dateFormatYMD};
        for (String p : patterns) {
            Date d = getDateByFormat(strDate, p);
            if (d != null) {
                return getStringByFormat(d, format);
            }
        }
        return strDate;
    }

    public static String getCurrentDate(String format) {
        return getStringByFormat(new Date(), format);
    }

    /** Day of the week, 0 = Sunday .. 6 = Saturday. */
    public static int getWeekNumber(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c.get(Calendar.DAY_OF_WEEK) - 1;
    }

    /** Day of the week of a date text ("yyyy-MM-dd ..."), 0 = Sunday .. 6 = Saturday. */
    public static int getWeekNumber(String strDate) {
        return getWeekNumber(getDateByFormat(getStringByFormat(strDate, dateFormatYMD), dateFormatYMD));
    }

    /** A date text in one of the common forms, written in the given format (e.g. "yyyyMMddHHmmss"). */
    public static String formatDateStr2Desc(String strDate, String outFormat) {
        return getStringByFormat(strDate, outFormat);
    }

    /** Milliseconds of a "yyyy-MM-dd HH:mm:ss" date text; 0 when it can't be read. */
    public static long getMillionSeconds(String strDate) {
        Date d = getDateByFormat(strDate, dateFormatYMDHMS);
        return d == null ? 0 : d.getTime();
    }

    /** Whole hours from date2 to date1 (positive when date1 is later). */
    public static int getOffectHour(long date1, long date2) {
        return (int) ((date1 - date2) / 3600000L);
    }

    /** Whole minutes from date2 to date1 (positive when date1 is later). */
    public static int getOffectMinutes(long date1, long date2) {
        return (int) ((date1 - date2) / 60000L);
    }
}
