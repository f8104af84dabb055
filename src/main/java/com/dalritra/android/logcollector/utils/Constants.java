/*
 * Holds one global mutable debug flag, false until LogCollector.setDebugMode changes it.
 */
package com.dalritra.android.logcollector.utils;

/**
 * Debug 开关
 */
public class Constants {

    public static boolean DEBUG = false;
}
