/*
 * Stand-in for the IO callback of the lvrenyang POS printer SDK (com.lvrenyang.io.base).
 * Why: the Bluetooth printer is a device that is not here and no registry serves its SDK.
 * Only the callbacks the app implements: BTPrinting calls them when its link opens, fails or closes.
 */
package com.lvrenyang.io.base;

public interface IOCallBack {

	void OnOpen();

	void OnOpenFailed();

	void OnClose();
}
