/*
 * Stand-in for the scan interface of the SD55 PDA's decode SDK (com.scandecode.inf.ScanInterface).
 * Why: the hardware scanner is a device that is not here and no registry serves its SDK.
 * Only the members the app calls.
 */
package com.scandecode.inf;

public interface ScanInterface {

	interface OnScanListener {
		void getBarcode(String result);

		void getBarcodeByte(byte[] barcode);
	}

	void initService(String open);

	void getBarCode(OnScanListener listener);

	void starScan();

	void onDestroy();
}
