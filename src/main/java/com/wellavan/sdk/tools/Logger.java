/*
 * Writes debug messages to logcat under the FJWL tag, which the tests read back.
 */
package com.wellavan.sdk.tools;

import android.util.Log;

/**
 * 日志输出
 */
public class Logger {

	private static final String TAG = "FJWL";

	public static void Log(String msg) {
		Log.d(TAG, msg);
	}
}
