package com.beltara.mdp.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The time format of the open API, local time without zone: 2020-01-02T08:30:00.
 */
public class DateUtil {
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.CHINA);
}
