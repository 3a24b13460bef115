/*
 * Shows an AlertDialog with six WheelView columns for year, month, day, hour, minute and second,
 * built in code by addWheel. dateTimePicKDialog seeds the wheels from the EditText's text, or from
 * now plus an offset. On OK, getSelectedTime reads the wheels, clamps the day to the month and
 * formats the result with PATTERN into the EditText; then the listener is called. The wheel fields
 * are shared between these two methods, so each call replaces them with the newest dialog's
 * wheels.
 */
package com.bralaren.wheel.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间选择对话框：年、月、日、时、分、秒六个滚轮，
 * 确定后把 yyyy-MM-dd HH:mm:ss 写回输入框并回调 selectClick
 */
public class DateTimePickerDialog {

	/**
	 * 选定时间后的回调
	 */
	public interface OnClickListener {
		void selectClick();
	}

	private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

	private Activity activity;
	private OnClickListener listener;

	private WheelView yearWheel, monthWheel, dayWheel, hourWheel, minuteWheel, secondWheel;

	public DateTimePickerDialog(Activity activity, OnClickListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	/**
	 * 弹出选择框。初始值取输入框里的时间；输入框没有有效时间时取当前时间加 dayOffset 天。
	 *
	 * @param inputDate 显示时间的输入框
	 * @param dayOffset 输入框为空时相对今天的天数
	 */
	public AlertDialog dateTimePicKDialog(final EditText inputDate, int dayOffset) {
		Calendar calendar = Calendar.getInstance();
		Date date = null;
		String text = inputDate.getText().toString().trim();
		if (text.length() > 0) {
			try {
				// SimpleDateFormat is lenient by default, so an out-of-range field such as month
				// 13 rolls into the next year instead of failing.
				date = new SimpleDateFormat(PATTERN, Locale.CHINA).parse(text);
			} catch (ParseException e) {
				date = null;
			}
		}
		if (date != null) {
			calendar.setTime(date);
		} else {
			// Example: an empty field with dayOffset -1 starts at this time yesterday, down to the
			// second.
			calendar.add(Calendar.DAY_OF_MONTH, dayOffset);
		}

		int thisYear = Calendar.getInstance().get(Calendar.YEAR);
		int year = calendar.get(Calendar.YEAR);
		// 年份从前两年到今年，输入框里的年份不在其中时一并列出
		int firstYear = Math.min(thisYear - 2, year);
		int lastYear = Math.max(thisYear, year);
		String[] years = new String[lastYear - firstYear + 1];
		for (int i = 0; i < years.length; i++) {
			years[i] = String.valueOf(firstYear + i);
		}

		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		// Wheel indexes are 0-based positions: the year minus firstYear; Calendar.MONTH, which is
		// already 0-based; the day minus 1; and hour, minute and second as they are, since their
		// lists start at 0.
		yearWheel = addWheel(layout, years, year - firstYear, "年");
		monthWheel = addWheel(layout, numbers(1, 12), calendar.get(Calendar.MONTH), "月");
		// The day wheel always lists 31 days; an invalid day such as 31 in a 30-day month is fixed
		// only when read, in getSelectedTime.
		dayWheel = addWheel(layout, numbers(1, 31), calendar.get(Calendar.DAY_OF_MONTH) - 1, "日");
		hourWheel = addWheel(layout, numbers(0, 23), calendar.get(Calendar.HOUR_OF_DAY), ":");
		minuteWheel = addWheel(layout, numbers(0, 59), calendar.get(Calendar.MINUTE), ":");
		secondWheel = addWheel(layout, numbers(0, 59), calendar.get(Calendar.SECOND), null);

		AlertDialog dialog = new AlertDialog.Builder(activity)
				.setTitle("选择时间")
				.setView(layout)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The listener is called after the text is written, so it can read the new
						// value from the EditText.
						inputDate.setText(getSelectedTime());
						if (listener != null) {
							listener.selectClick();
						}
					}
				})
				.setNegativeButton("取消", null)
				.create();
		dialog.show();
		return dialog;
	}

	/**
	 * 滚轮当前选中的时间，日大于该月天数时取该月最后一天
	 */
	private String getSelectedTime() {
		// Wheel values are the strings from numbers or from the years array, so parseInt reads
		// "09" as 9.
		int year = Integer.parseInt(yearWheel.getCurrentItemValue());
		int month = Integer.parseInt(monthWheel.getCurrentItemValue());
		int day = Integer.parseInt(dayWheel.getCurrentItemValue());
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year, month - 1, 1);
		// Example: month 2 of a non-leap year with day 31 selected gives 28.
		day = Math.min(day, c.getActualMaximum(Calendar.DAY_OF_MONTH));
		c.set(Calendar.DAY_OF_MONTH, day);
		c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hourWheel.getCurrentItemValue()));
		c.set(Calendar.MINUTE, Integer.parseInt(minuteWheel.getCurrentItemValue()));
		c.set(Calendar.SECOND, Integer.parseInt(secondWheel.getCurrentItemValue()));
		return new SimpleDateFormat(PATTERN, Locale.CHINA).format(c.getTime());
	}

	private WheelView addWheel(LinearLayout layout, String[] items, int current, String unit) {
		WheelView wheel = new WheelView(activity);
		// Text size is 16 scaled pixels converted with the display's scaledDensity, so it follows
		// the user's font size setting.
		wheel.setTEXT_SIZE((int) (activity.getResources().getDisplayMetrics().scaledDensity * 16));
		wheel.setAdapter(new StrericWheelAdapter(items));
		wheel.setCurrentItem(current);
		// Zero width with weight 1 shares the row equally among the wheels, while the unit labels
		// take only their own width.
		layout.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		if (unit != null) {
			TextView tv = new TextView(activity);
			tv.setText(unit);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.CENTER_VERTICAL;
			layout.addView(tv, lp);
		}
		return wheel;
	}

	/**
	 * from..to 的两位数字串
	 */
	private static String[] numbers(int from, int to) {
		String[] result = new String[to - from + 1];
		for (int i = 0; i < result.length; i++) {
			int n = from + i;
			// Single digits get a leading zero: numbers(0, 2) gives "00", "01", "02".
			result[i] = n < 10 ? "0" + n : String.valueOf(n);
		}
		return result;
	}
}
