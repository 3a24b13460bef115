/*
 * Shifts yyyy-MM-dd date strings by whole days through addDays, which parses the text, adds days
 * on a Calendar and formats the result back into the same pattern.
 */
package com.bralaren.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 指定日期（yyyy-MM-dd）的前几天、后一天
 */
public class BeforeAndNextDay {

	private static final String PATTERN = "yyyy-MM-dd";

	/**
	 * 当天 yyyy-MM-dd
	 */
	public static String getCurrentDate() {
		return new SimpleDateFormat(PATTERN, Locale.CHINA).format(new Date());
	}

	/**
	 * 指定日期的前一天
	 */
	public static String getSpecifiedDayBefore(String specifiedDay) {
		return addDays(specifiedDay, -1);
	}

	/**
	 * 指定日期的前days天（0为当天）
	 */
	public static String getSpecifiedDayBefore(String specifiedDay, int days) {
		// A negative days value moves forward instead.
		return addDays(specifiedDay, -days);
	}

	/**
	 * 指定日期的前六天（与指定日期合起来一周）
	 */
	public static String getSpecifiedDayBefore6(String specifiedDay) {
		return addDays(specifiedDay, -6);
	}

	/**
	 * 指定日期的后一天
	 */
	public static String getSpecifiedDayAfter(String specifiedDay) {
		return addDays(specifiedDay, 1);
	}

	/**
	 * 日期加days天；日期解析不了时原样返回
	 */
	private static String addDays(String specifiedDay, int days) {
		SimpleDateFormat sdf = new SimpleDateFormat(PATTERN, Locale.CHINA);
		Calendar c = Calendar.getInstance();
		try {
			c.setTime(sdf.parse(specifiedDay));
		} catch (ParseException e) {
			// Text the pattern cannot parse comes back unchanged instead of raising an error.
			return specifiedDay;
		}
		// Calendar carries over month and year boundaries, so the first day of a month minus one
		// gives the last day of the previous month, leap years included.
		c.add(Calendar.DATE, days);
		return sdf.format(c.getTime());
	}
}
