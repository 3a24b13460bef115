/*
 * Lazily created single factory that maps a ScannerType to a concrete scanner wired to the given
 * result handler.
 */
package com.bralaren.scanner;

import android.os.Handler;

/**
 * Scanner工厂类
 */
public class ScannerFactory {

	private static ScannerFactory scannerFactory = null;

	private ScannerFactory() {
	}

	public static ScannerFactory getInstance() {
		if (null == scannerFactory)
			scannerFactory = new ScannerFactory();
		return scannerFactory;
	}

	/**
	 * 创建新的扫描器
	 * 
	 * @param scanResultHandler
	 *            接收扫描结果的handler
	 * @param type
	 * @return 不支持的类型返回null
	 */
	public BaseCustomerScanner getScanner(Handler scanResultHandler, ScannerType type) {
		BaseCustomerScanner scanner = null;
		// Only zhenzhong yields a scanner; zxing and a6plus match no case and the method returns
		// null.
		switch (type) {
		case zhenzhong:
			scanner = new ZhenZhongScanner(scanResultHandler);
			break;
		}
		return scanner;
	}
}
