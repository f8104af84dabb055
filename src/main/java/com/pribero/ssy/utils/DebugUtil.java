/*
 * Logging helpers that write to the Android log under one tag and, depending on the method, also
 * to NativeLog.getInstence(). The e methods mirror to NativeLog only when nativeLogAble is true,
 * while the error methods always mirror. sendError turns an exception into text and broadcasts it
 * in an Intent extra named "error".
 */
package com.pribero.ssy.utils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.callarex.hhz.utils.debug.NativeLog;

public class DebugUtil {
	public static final String E = "E";
	public static final String D = "D";
	private static final String TAG = "UltraME";

	// 是否是debug模式
	public static final boolean debug = true;
	/**
	 * Off by default, so e() writes only to the Android log until this is set true.
	 */
	public static boolean nativeLogAble = false;

	public static void e(String msg) {
		Log.e(TAG, msg);
		if (nativeLogAble) {
			NativeLog.getInstence().log(TAG, E, msg);
		}
	}
	
	public static void e(Exception ex) {
		Log.e(TAG, ex.getMessage(),ex);
		if (nativeLogAble) {
			NativeLog.getInstence().log(TAG, E, ex);
		}
	}
	
	// 打印吐司
	public static void toast(Context context, String content) {
		Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
	}

	public static void sendError(Exception ex, Context mContext) {
		StackTraceElement[] stack = ex.getStackTrace();
		String message = ex.getMessage();
		StringBuffer sb = new StringBuffer();
		sb.append(message);
		// The message and the stack frames are appended with no separator between them.
		for (int i = 0; i < stack.length; i++) {
			sb.append(stack[i]);
		}
		sendError(sb.toString(), mContext);
	}
	
	public static void sendError(String content, Context mContext) {
		// Only receivers registered for this action string get the broadcast.
		Intent intent = new Intent("com.dalritra.ErrorSendReceiver.ERROR");
		intent.putExtra("error", content);
		mContext.sendBroadcast(intent);
	}

	public static void debug(String msg) {
		Log.d(TAG, msg);
	}

	public static void error(String error) {
		Log.e(TAG, error);
		NativeLog.getInstence().log(TAG, E, error);
	}
	
	public static void error(Exception e) {
		StackTraceElement[] stack = e.getStackTrace();
		String message = e.getMessage() == null ? "" : e.getMessage();
		// A null or blank message skips the message line but still logs the stack.
		if (message!=null) {
			StringBuffer sb = new StringBuffer();
			if (message.trim().length() != 0) {
				sb.append(message);
				sb.append("\n");
			}
			for (int i = 0; i < stack.length; i++) {
				sb.append(stack[i]);
				sb.append("\n");
			}
			Log.e(TAG, sb.toString());
			NativeLog.getInstence().log(TAG, E, sb.toString());
		}
	}
}
