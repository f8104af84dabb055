/*
 * The flag is static and starts false, and init may be called again at any time, so init(false)
 * silences output that was on. Every alias adds one call and obeys the same flag.
 */
package com.callarex.hhz.utils;

import android.util.Log;

/**
 * Logcat output, on only after init(true). d holds debug level, i info level; the other names
 * reach them.
 */
public class LogUtils {
    private static boolean debug;

    public static void init(boolean isDebug) {
        debug = isDebug;
    }

    public static void d(String tag, String msg) {
        // String.valueOf turns a null msg into the text "null" before it reaches Log.
        if (debug) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (debug) Log.i(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        d(tag, msg);
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        i(tag, msg);
    }

    public static void log(String tag, String msg) {
        i(tag, msg);
    }

    public static void print(String tag, String msg) {
        i(tag, msg);
    }

    public static void printArgs(String tag, String msg) {
        i(tag, msg);
    }
}
