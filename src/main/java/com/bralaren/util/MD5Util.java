/*
 * Returns the uppercase hex MD5 digest of a string encoded with the given charset, or null if
 * encoding or hashing throws.
 */
package com.bralaren.util;

import java.security.MessageDigest;

/**
 * 
 * MD5加密工具类
 */
public class MD5Util {
	public static final String MD5(String data, String charsetName) {
		char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'A', 'B', 'C', 'D', 'E', 'F' };
		try {
			byte[] btInput = data.getBytes(charsetName);
			// 获得MD5摘要算法的 MessageDigest 对象
			MessageDigest mdInst = MessageDigest.getInstance("MD5");
			// 使用指定的字节更新摘要
			mdInst.update(btInput);
			// 获得密文
			byte[] md = mdInst.digest();
			// 把密文转换成十六进制的字符串形式
			int j = md.length;
			char str[] = new char[j * 2];
			int k = 0;
			for (int i = 0; i < j; i++) {
				byte byte0 = md[i];
				// Masking after the shift removes sign extension. Example: byte 0xA7 widens to
				// 0xFFFFFFA7, and >>> 4 with & 0xf gives 0xA, so this writes 'A' then '7'.
				str[k++] = hexDigits[byte0 >>> 4 & 0xf];
				str[k++] = hexDigits[byte0 & 0xf];
			}
			return new String(str);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
