/*
 * Stand-in for the decode SDK of the SD55 PDA (com.scandecode.ScanDecode).
 * Why: the hardware scanner is a device that is not here and no registry serves its SDK. It keeps
 * whether its service was started and the listener a read code would go to; with no scan engine
 * here, a started scan reads nothing.
 */
package com.scandecode;

import android.content.Context;

import com.scandecode.inf.ScanInterface;

public class ScanDecode implements ScanInterface {

	private final Context context;
	private boolean serviceStarted;
	private OnScanListener listener;
	private int scansStarted;

	public ScanDecode(Context context) {
		this.context = context;
	}

	@Override
	public void initService(String open) {
		serviceStarted = Boolean.parseBoolean(open);
	}

	@Override
	public void getBarCode(OnScanListener listener) {
		this.listener = listener;
	}

	@Override
	public void starScan() {
		if (serviceStarted) {
			scansStarted++;
		}
	}

	@Override
	public void onDestroy() {
		serviceStarted = false;
		listener = null;
	}
}
