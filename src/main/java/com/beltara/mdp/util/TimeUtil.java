package com.beltara.mdp.util;

import java.text.ParseException;
import java.util.Date;

/**
 * The current time, and times stored as text in DateUtil's format.
 */
public class TimeUtil {

    public static Date getCurrentTime() {
        return new Date();
    }

    /** null when the text is not a time. */
    public static Date parseTime(String time) {
        try {
            return time == null ? null : DateUtil.DATE_FORMAT.parse(time);
        } catch (ParseException e) {
            return null;
        }
    }
}
