/*
 * Wraps android.util.Log so that output appears only while enableDefaultLog is true, the flag
 * LogCollector.setDebugMode sets. Each method turns a null message into an empty string. When
 * output is disabled it returns -1 instead of the value Log returns.
 */
package com.dalritra.android.logcollector.utils;

import android.util.Log;

public class LogHelper {
	private final static int RETURN_NOLOG = -1;

	/**
	 * set the flag to indicate whether the sdk is in debug mode
	 */
	public static boolean enableDefaultLog = false;

	public static int i(String tag, String msg) {
		if (msg == null){
			msg = "";
		}		
		
		if (enableDefaultLog) {
			return Log.i(tag, msg);
		} else {
			return RETURN_NOLOG;
		}
	}

	public static int d(String tag, String msg) {
		if (msg == null){
			msg = "";
		}		
		if (enableDefaultLog) {
			return Log.d(tag, msg);
		} else {
			return RETURN_NOLOG;
		}
	}

	public static int e(String tag, String msg) {
		if (msg == null){
			msg = "";
		}		
		
		if (enableDefaultLog) {
			return Log.e(tag, msg);
		} else {
			return RETURN_NOLOG;
		}
	}

	public static int w(String tag, String msg) {
		if (msg == null){
			msg = "";
		}
		
		if (enableDefaultLog) {
			return Log.w(tag, msg);
		} else {
			return RETURN_NOLOG;
		}
	}
}
