/*
 * Shared base for hardware scanners: subclasses fill the intercepted key codes, open and close the
 * device and do the scan, then report the decoded text through sendScanResultBack as a
 * BASE_SCANNER_RESULT message on a Handler.
 */
package com.bralaren.scanner;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseCustomerScanner {

	public static final int BASE_SCANNER_RESULT = 4390;

	/**
	 * Static, so every instance posts to whichever handler was set last, by any constructor or
	 * setter call.
	 */
	protected static Handler scanResultHandler = null;
	private List<Integer> scannerKeys = new ArrayList<Integer>();

	public BaseCustomerScanner(Handler scanResultHandler) {
		BaseCustomerScanner.scanResultHandler = scanResultHandler;
		// Called from the constructor, so a subclass override runs before that subclass's own
		// fields are initialised and should only touch the passed list.
		setScannerKeys(scannerKeys);
	}

	public void setScanResultHandler(Handler scanResultHandler) {
		BaseCustomerScanner.scanResultHandler = scanResultHandler;

	}

	/**
	 * 触发扫描
	 */
	public void scan() {
		doScan();
	}

	public abstract void doScan();

	/**
	 * 设定拦截事件的按键
	 */
	public abstract void setScannerKeys(List<Integer> scannerKeys);

	public List<Integer> getScannerKeys() {
		return scannerKeys;
	}

	/**
	 * 打开扫描
	 */
	public abstract boolean open();

	/**
	 * 关闭扫描
	 */
	public abstract boolean close();

	/**
	 * 将结果返回给activity
	 * 
	 * @param scanContent
	 *            结果
	 */
	protected void sendScanResultBack(String scanContent) {
		try {
			if (null != scanResultHandler) {
				scanResultHandler.obtainMessage(BASE_SCANNER_RESULT, scanContent).sendToTarget();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onKeyDown() {
		scan();
	}

	public void onKeyUp() {

	}
}
