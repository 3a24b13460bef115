/*
 * Stand-in for the scan-engine interface of a PDA's built-in scanner
 * (com.android.barcodescandemo.ScannerInerface).
 * Why: the hardware scanner is a device that is not here and no registry serves its SDK. It only
 * keeps the settings the app gives it; the codes such a scanner reads reach the app as the
 * broadcast it is set to (output mode 1: "android.intent.action.SCANRESULT" with extra "value").
 */
package com.android.barcodescandemo;

import android.content.Context;

public class ScannerInerface {

	private final Context context;
	private boolean opened;
	private boolean playBeep;
	private boolean playVibrate;
	private boolean scanKeyLocked;
	// 输出方式：1 为广播
	private int outputMode;
	private boolean scanning;

	public ScannerInerface(Context context) {
		this.context = context;
	}

	public void open() {
		opened = true;
	}

	public void enablePlayBeep(boolean enable) {
		playBeep = enable;
	}

	public void enablePlayVibrate(boolean enable) {
		playVibrate = enable;
	}

	public void lockScanKey() {
		scanKeyLocked = true;
	}

	public void setOutputMode(int mode) {
		outputMode = mode;
	}

	/** Starts a read (scan key pressed); with no scan engine here nothing is read. */
	public void scan_start() {
		if (opened) {
			scanning = true;
		}
	}

	public void scan_stop() {
		scanning = false;
	}
}
