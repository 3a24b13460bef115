/*
 * Logs its arguments, each followed by a space, at error level under tag "123" while debug is
 * true.
 */
package com.bralaren.util;

import android.util.Log;

/** 使用Logcat来展示log信息 */
public class L {
	private static final StringBuilder sb = new StringBuilder();
	/** 是否打印log */
	public static boolean debug = true;
	private static final String TAG = "123";

	public static void e(Object... objs) {
		if (debug) {
			// One builder is shared, so calls run one at a time.
			synchronized (sb) {
			sb.setLength(0);
			for (Object obj : objs) {
				sb.append(String.valueOf(obj));
				sb.append(" ");
			}

			Log.e(TAG, sb.toString());
			}
		}
	}
}
