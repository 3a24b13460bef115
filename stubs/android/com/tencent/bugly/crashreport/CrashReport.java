package com.tencent.bugly.crashreport;

import android.content.Context;

/**
 * Stand-in for the Bugly crash-reporting SDK, an outside service that can't be had here: the served AAR reports to
 * its servers on start and takes over the uncaught-exception handler. This one leaves crashes to the host.
 */
public class CrashReport {

	public static void initCrashReport(Context context, String appId, boolean isDebug) {
	}
}
