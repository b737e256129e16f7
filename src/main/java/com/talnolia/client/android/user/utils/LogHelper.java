/*
 * Static wrappers that pass the tag, message and optional throwable straight to android.util.Log
 * at verbose, debug or error level.
 */
package com.talnolia.client.android.user.utils;

import android.util.Log;

/**
 * 日志输出
 */
public class LogHelper {
	public static void v(String tag, String msg) {
		Log.v(tag, msg);
	}

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void e(String tag, String msg, Throwable tr) {
		Log.e(tag, msg, tr);
	}
}
