/*
 * String checks and a timestamp formatter. isEmpty tests only for null and zero length, while
 * isStrEmpty also treats whitespace and the text "null", in any case, as empty.
 */
package com.bralaren.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 字符串工具
 */
public class StringUtils {

	/**
	 * 字符串为null或长度为0
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * 字符串为null、空白，或是服务器返回的"null"
	 */
	public static boolean isStrEmpty(String str) {
		if (str == null) {
			return true;
		}
		String s = str.trim();
		return s.length() == 0 || "null".equalsIgnoreCase(s);
	}

	/**
	 * null转成空串，其余原样返回
	 */
	public static String clearNull(String str) {
		return str == null ? "" : str;
	}

	/**
	 * 毫秒时间转成 yyyy-MM-dd HH:mm:ss
	 */
	public static String getTimeFormat(long time) {
		// Each call creates its own SimpleDateFormat in the device time zone, so 0 prints the
		// epoch in local time.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(time));
	}
}
