/*
 * Scanner whose hooks are all empty: it registers no keys, scanning does nothing, and open and
 * close both report false; the activity argument is not kept.
 */
package com.bralaren.scanner;

import android.app.Activity;
import android.os.Handler;

import java.util.List;

public class XiaoBangScanner extends BaseCustomerScanner {

	public XiaoBangScanner(Activity activity, Handler scanResultHandler) {
		super(scanResultHandler);
	}

	@Override
	public void setScannerKeys(List<Integer> scannerKeys) {

	}

	@Override
	public void doScan() {

	}

	@Override
	public boolean open() {
		return false;
	}

	@Override
	public boolean close() {
		return false;
	}
}
