/*
 * Finishes the given activity after five minutes without a call to onActivity; each call restarts
 * the countdown on the main thread, and shutdown cancels it.
 */
package com.bralaren.scan.decoding;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * 扫描界面一段时间（5分钟）没有扫到条码就关闭界面
 */
public final class InactivityTimer {

	private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

	private final Activity activity;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable finishTask = new Runnable() {
		@Override
		public void run() {
			activity.finish();
		}
	};

	public InactivityTimer(Activity activity) {
		this.activity = activity;
		onActivity();
	}

	/**
	 * 有扫描动作，重新计时
	 */
	public void onActivity() {
		// Removing first keeps only one pending finish, so the delay always counts from the latest
		// call.
		handler.removeCallbacks(finishTask);
		handler.postDelayed(finishTask, INACTIVITY_DELAY_MS);
	}

	public void shutdown() {
		handler.removeCallbacks(finishTask);
	}
}
