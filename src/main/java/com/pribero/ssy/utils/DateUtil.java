/*
 * Builds a new SimpleDateFormat on each call, so callers on different threads never share one. The
 * output uses the default locale and time zone.
 */
package com.pribero.ssy.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The current date or time as text, in one of the patterns below.
 */
public class DateUtil {
    public static final String NOW_DATE = "yyyy-MM-dd";
    public static final String NOW_TIME = "yyyy-MM-dd HH:mm:ss";

    public static String getDateString(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }
}
