/*
 * Reads device identifiers: the serial number, and the IMEI of the default and the second SIM
 * slot. Each method falls back instead of throwing. The serial falls back to Build.SERIAL. The
 * IMEI methods return an empty string when the service, the permission or the API level is
 * missing.
 */
package com.bralaren.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * 设备信息：序列号、IMEI
 */
public class EquipmentInfo {

	/**
	 * 设备序列号；没有读取权限时取 Build.SERIAL
	 */
	@SuppressWarnings("deprecation")
	public static String getEquipmentSN() {
		String sn = null;
		// Build.getSerial exists only from API 26 and throws without the phone-state permission;
		// the catch turns that case into the fallback below.
		if (Build.VERSION.SDK_INT >= 26) {
			try {
				sn = Build.getSerial();
			} catch (Exception e) {
				sn = null;
			}
		}
		// An empty serial is treated the same as a missing one.
		if (sn == null || sn.length() == 0) {
			sn = Build.SERIAL;
		}
		return sn;
	}

	/**
	 * 默认卡槽的IMEI；取不到时为空串
	 */
	@SuppressWarnings("deprecation")
	public static String getIMEI(Context ctx) {
		try {
			TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = tm == null ? null : tm.getDeviceId();
			return imei == null ? "" : imei;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 第二个卡槽（卡槽1）的IMEI；取不到时为空串
	 */
	@SuppressWarnings("deprecation")
	public static String getIMEI_1(Context ctx) {
		// getDeviceId(int) needs API 23, so older devices get an empty string without touching the
		// service.
		if (Build.VERSION.SDK_INT < 23) {
			return "";
		}
		try {
			TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = tm == null ? null : tm.getDeviceId(1);
			return imei == null ? "" : imei;
		} catch (Exception e) {
			return "";
		}
	}
}
