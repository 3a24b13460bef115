/*
 * Static UI helpers: a click debounce shared by all callers, a check of a start and end time pair
 * that shows a toast for each failure, and file deletion.
 */
package com.bralaren.util;

import android.content.Context;
import android.widget.Toast;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 通用小工具：防连点、时间范围检查、删文件
 */
public class CommonUtils {

	/**
	 * Shared by every caller, so a click on any screen counts against the next isFastClick
	 * anywhere.
	 */
	private static long lastClickTime;

	/**
	 * 距上次点击不到ms毫秒时为连点（返回true）；否则记下这次点击时间，返回false
	 */
	public static synchronized boolean isFastClick(long ms) {
		long now = System.currentTimeMillis();
		// e.g. with ms 1000 and clicks at 0, 600 and 1100 ms: the second returns true and leaves
		// the stored time alone, so the third passes.
		if (now - lastClickTime < ms) {
			return true;
		}
		lastClickTime = now;
		return false;
	}

	/**
	 * 检查开始、结束时间（yyyy-MM-dd HH:mm:ss）：不能为空、格式要对、开始不能晚于结束。
	 * 不合格时提示并返回false
	 */
	public static boolean checkTime(Context context, String startTime, String endTime) {
		if (startTime == null || startTime.length() == 0 || endTime == null || endTime.length() == 0) {
			Toast.makeText(context, "请选择开始时间和结束时间", Toast.LENGTH_SHORT).show();
			return false;
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		Date start;
		Date end;
		try {
			start = sdf.parse(startTime);
			end = sdf.parse(endTime);
		} catch (ParseException e) {
			Toast.makeText(context, "时间格式不正确", Toast.LENGTH_SHORT).show();
			return false;
		}
		// Equal times pass; only a start strictly after the end fails.
		if (start.after(end)) {
			Toast.makeText(context, "结束时间早于起始时间，请重新选择", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	/**
	 * 删除文件；文件不存在或删不掉时返回false
	 */
	public static boolean delete(Context context, String path) {
		if (path == null || path.length() == 0) {
			return false;
		}
		File file = new File(path);
		// A missing file returns false without a delete attempt.
		return file.exists() && file.delete();
	}
}
