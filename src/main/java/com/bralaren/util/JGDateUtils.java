/*
 * Converts between millisecond timestamps, Calendar values and date strings in several fixed
 * patterns, and clamps a picked day to the length of its month. The formatting methods share one
 * private helper that builds a fresh SimpleDateFormat with the China locale on each call. Parsing
 * returns 0 instead of throwing.
 */
package com.bralaren.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期与字符串互转
 */
public class JGDateUtils {

	/**
	 * 日期选择器的日，超出该月天数时取该月最后一天，如 2026-02-31 得 28
	 */
	public static String dayInMonth(String year, String month, String day) {
		// Non-numeric arguments make Integer.parseInt throw NumberFormatException.
		Calendar calendar = Calendar.getInstance();
		// clear() drops the current time fields so that only year, month and day 1 are set; the
		// 1-based month input becomes Calendar's 0-based value.
		calendar.clear();
		calendar.set(Integer.parseInt(year), Integer.parseInt(month) - 1, 1);
		int lastDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		// Example: a February in a leap year gives lastDay 29, so day "31" returns "29", while day
		// "15" comes back as the same input string.
		return Integer.parseInt(day) > lastDay ? String.valueOf(lastDay) : day;
	}

	private static String format(String pattern, Date date) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}

	/**
	 * 毫秒时间转成 yyyy-MM-dd HH:mm:ss
	 */
	public static String convertString(long time) {
		return format("yyyy-MM-dd HH:mm:ss", new Date(time));
	}

	/**
	 * 日历转成 yyyy-MM-dd HH:mm（不含秒）
	 */
	public static String convertString(Calendar calendar) {
		return format("yyyy-MM-dd HH:mm", calendar.getTime());
	}

	/**
	 * 日历转成 yyyy-MM-dd HH:mm:ss
	 */
	public static String convertString1(Calendar calendar) {
		return format("yyyy-MM-dd HH:mm:ss", calendar.getTime());
	}

	/**
	 * 毫秒时间转成 yyyy-MM-dd（只有日期）
	 */
	public static String convertString2(long time) {
		return format("yyyy-MM-dd", new Date(time));
	}

	/**
	 * 日历转成 yyyy-MM-dd（不取时分秒）
	 */
	public static String convertStringNotGetHour(Calendar calendar) {
		return format("yyyy-MM-dd", calendar.getTime());
	}

	/**
	 * 按pattern解析成毫秒时间；解析不了时为0
	 */
	public static long convertLong(String time, String pattern) {
		try {
			return new SimpleDateFormat(pattern, Locale.CHINA).parse(time).getTime();
		} catch (ParseException e) {
			// Unparseable text yields 0, which is the same value as the epoch itself.
			return 0;
		}
	}
}
