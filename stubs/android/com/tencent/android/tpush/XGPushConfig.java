/*
 * Stand-in for the configuration of the XG (Tencent) push SDK (com.tencent.android.tpush).
 * Why: the push service can't be had here and no registry serves its SDK. Only enableDebug: when on,
 * the stand-in logs what it registers and delivers.
 */
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {

	private static volatile boolean debug;

	public static void enableDebug(Context context, boolean enable) {
		debug = enable;
	}

	static boolean isDebug() {
		return debug;
	}
}
