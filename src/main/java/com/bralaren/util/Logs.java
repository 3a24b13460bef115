/*
 * Wraps Android logging and standard output behind an isDebug switch, with overloads that take a
 * string tag, a class (tagged by its simple name), or a ContextWrapper (tagged by its runtime
 * class).
 */
package com.bralaren.util;

import android.content.ContextWrapper;
import android.util.Log;

/**
 *
 * 日志输出
 */
public class Logs {

	/**
	 * Set to true, so every call here writes output.
	 */
	private static final boolean isDebug = true;

	public static void i(String TAG, String msg) {
		if (isDebug) {
			Log.i(TAG, msg);
		}
	}

	public static void i(Class<?> clazz, String msg) {
		i(clazz.getSimpleName(), msg);
	}

	public static void i(ContextWrapper context, String msg) {
		i(context.getClass(), msg);
	}

	public static void out(String TAG, String msg) {
		if (isDebug) {
			System.out.println(TAG + ">>" + msg);
		}
	}

	public static void out(Class<?> clazz, String msg) {
		out(clazz.getSimpleName(), msg);
	}

	public static void out(ContextWrapper context, String msg) {
		out(context.getClass(), msg);
	}
}
