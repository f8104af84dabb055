/*
 * Null-safe emptiness checks; "  " is blank but not empty. trim strips every char up to U+0020, so
 * control characters also count as blank.
 */
package com.pribero.ssy.utils;

/**
 * Null-safe string checks: empty means null or "", blank also counts whitespace-only text.
 */
public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean isNotBlank(String s) {
        return !isBlank(s);
    }
}
