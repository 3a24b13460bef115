/*
 * Encodes print text as GBK bytes for the printer; characters that GBK cannot encode become the
 * charset's replacement byte.
 */
package com.bralaren.util;

import java.nio.charset.Charset;

/**
 * 打印机指令编码
 */
public class PrinterApi {

	/**
	 * 打印文本（CPCL指令）按GBK编码成字节，中文打印机按GBK解析
	 */
	public static byte[] getPrintStringGBKBytes(String str) {
		return str.getBytes(Charset.forName("GBK"));
	}
}
