/*
 * Small device and app helpers: reads the SIM subscriber ID, with any failure turned into an empty
 * string, formats epoch milliseconds, and finds which of a fixed list of map app packages are
 * installed.
 */
package com.bralaren.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.telephony.TelephonyManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 设备与应用相关工具
 */
public class AppUtils {

	/** 可用来导航的地图应用包名：高德、百度、腾讯 */
	private static final String[] MAP_PACKAGES = { "com.autonavi.minimap", "com.baidu.BaiduMap", "com.tencent.map" };

	/**
	 * 手机卡的用户标识(IMSI)，随请求上报；取不到（无卡或无权限）时为空串
	 */
	public static String getSubscriberId(Context context) {
		try {
			// A missing telephony service, a null ID or any exception, such as a missing phone
			// permission, gives the empty string.
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String id = tm == null ? null : tm.getSubscriberId();
			return id == null ? "" : id;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 毫秒时间转成 yyyy-MM-dd HH:mm:ss
	 */
	public static String convertString(long time) {
		// Uses the device's default time zone; a new formatter per call avoids sharing a
		// SimpleDateFormat between threads.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(time));
	}

	/**
	 * 本机已安装的地图应用包名
	 */
	public List<String> hasMap(Context context) {
		List<String> result = new ArrayList<String>();
		List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
		if (packages == null) {
			return result;
		}
		// Matches come out in installed-package order, not in array order, and each package
		// appears at most once.
		for (PackageInfo info : packages) {
			for (String name : MAP_PACKAGES) {
				if (name.equals(info.packageName)) {
					result.add(info.packageName);
				}
			}
		}
		return result;
	}
}
