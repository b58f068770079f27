package com.meltenex.yljy.base.common.tool;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts.
 */
public class DateTool {

    public static final String FORMATOR_YMDHMS = "yyyy-MM-dd HH:mm:ss";
    /** Usable in file names. */
    public static final String FORMATOR_YMDHMS_2 = "yyyyMMddHHmmss";

    public static String getDateStr(long millis, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(millis));
    }
}
