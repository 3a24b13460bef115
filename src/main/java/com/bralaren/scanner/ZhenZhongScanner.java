/*
 * Drives a Laser device: scan starts a background thread that opens the laser, blocks on a soft
 * scan and posts the result through the base handler. An isScanning flag keeps this to one thread
 * at a time. Key-down events do not trigger a scan here.
 */
package com.bralaren.scanner;

import android.os.Handler;

import com.thinta.device.Laser;

import java.util.List;

/**
 * 珍众扫描器
 */
public class ZhenZhongScanner extends BaseCustomerScanner {

	private boolean isScanning = false;// 扫描是否在进行中

	public ZhenZhongScanner(Handler scanResultHandler) {
		super(scanResultHandler);
		try {
			// Failures are logged and swallowed, so the constructor always completes.
			Laser.init();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean open() {
		try {
			return Laser.open();
		} catch (Exception e) {
			e.printStackTrace();

		}
		return false;
	}

	@Override
	public void scan() {
		// A call made while a scan is in progress is ignored; the flag is cleared in the thread's
		// finally block even when open or the scan throws.
		if (!isScanning) {
			setScanning(true);
			new ScanThread().start();
		}
	}

	@Override
	public void doScan() {
		String scanRes = Laser.softScan();
		sendScanResultBack(scanRes);
	}

	@Override
	public boolean close() {
		try {
			return Laser.close();
		} catch (Exception e) {
			e.printStackTrace();

		}
		return false;
	}

	private class ScanThread extends Thread {

		@Override
		public void run() {
			try {
				if (open()) {
					doScan();
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				setScanning(false);
			}
		}
	}

	@Override
	public void setScannerKeys(List<Integer> scannerKeys) {
		if (null == scannerKeys)
			return;
		scannerKeys.clear();
		scannerKeys.add(141);
		scannerKeys.add(142);
		scannerKeys.add(166);
		scannerKeys.add(167);
	}

	private synchronized void setScanning(boolean b) {
		isScanning = b;
	}

	@Override
	public void onKeyDown() {
		// 按键按下时不触发扫描
	}

}
