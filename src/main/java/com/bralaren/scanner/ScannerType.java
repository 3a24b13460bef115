/*
 * Scanner kinds that callers pass to ScannerFactory.getScanner.
 */
package com.bralaren.scanner;

/**
 * 自定义扫描器类型
 */
public enum ScannerType {
	/**
	 * 条形码
	 */
	zxing,
	zhenzhong,
	a6plus
}
