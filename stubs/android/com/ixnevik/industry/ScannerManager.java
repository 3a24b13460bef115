/*
 * Stand-in for the scanner manager of an industrial PDA SDK (com.ixnevik.industry.ScannerManager)
 * with its status listener.
 * Why: the hardware scanner is a device that is not here and no registry serves its SDK. One
 * manager per process; it keeps its settings and the listeners that read codes and status changes
 * would go to.
 */
package com.ixnevik.industry;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ScannerManager {

	public interface IScannerStatusListener {
		void onScannerResultChanage(byte[] result);

		void onScannerStatusChanage(int status);
	}

	private static ScannerManager instance;

	private final List<IScannerStatusListener> listeners = new CopyOnWriteArrayList<IScannerStatusListener>();
	private boolean enabled;
	private int scanMode;
	private int dataTransferType;
	private String scannerExtra;

	public static synchronized ScannerManager getInstance() {
		if (instance == null) {
			instance = new ScannerManager();
		}
		return instance;
	}

	public void scannerEnable(boolean enable) {
		enabled = enable;
	}

	public void setScanMode(int mode) {
		scanMode = mode;
	}

	public void setDataTransferType(int type) {
		dataTransferType = type;
	}

	public void setScannerExtra(String extra) {
		scannerExtra = extra;
	}

	public void addScannerStatusListener(IScannerStatusListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeScannerStatusListener(IScannerStatusListener listener) {
		listeners.remove(listener);
	}
}
