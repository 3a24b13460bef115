/*
 * Shows a bottom popup for choosing an installed map app, then launches navigation to a text
 * address through that app's URI scheme. showChooseMap reveals one button per matching package
 * reported by AppUtils.hasMap. Each button calls the matching to* method and then dismisses the
 * popup, and the to* methods catch and print any launch failure.
 */
package com.bralaren.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.bralaren.activity.heimao.R;

import java.util.List;

/**
 * 跳转外部地图
 *
 */
public class MapToast {
	/**
	 * 选择导航的panel
	 *
	 * @param context
	 * @param v
	 * @param address
	 *            目的地
	 */
	public static void showChooseMap(final Context context, final View v,
			final String address) {
		// The popup spans the full width and is as tall as its content.
		View view = View.inflate(context, R.layout.map_toast, null);
		// 1. 创建一个PopupWindow对象
		final PopupWindow mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		View cancelbt = view.findViewById(R.id.map_toast_cancelbt);
		View gaodebt = view.findViewById(R.id.map_toast_gaodebt);
		View baidubt = view.findViewById(R.id.map_toast_baidubt);
		View tencentbt = view.findViewById(R.id.map_toast_tencentbt);
		View hintTV = view.findViewById(R.id.map_toast_hinttv);
		AppUtils appUtils = new AppUtils();
		List<String> packNames = appUtils.hasMap(context);
		// Matching uses contains on each package name, and the else-if chain lets one entry reveal
		// at most one button.
		for (int i = 0; i < packNames.size(); i++) {
			if (packNames.get(i).contains("com.autonavi.minimap")) {
				gaodebt.setVisibility(View.VISIBLE);
			} else if (packNames.get(i).contains("com.baidu.BaiduMap")) {
				baidubt.setVisibility(View.VISIBLE);
			} else if (packNames.get(i).contains("com.tencent.map")) {
				tencentbt.setVisibility(View.VISIBLE);
			}
		}
		// The hint is shown only when no map package was found at all.
		if (packNames.size() == 0) {
			hintTV.setVisibility(View.VISIBLE);
		}
		cancelbt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopWindow.dismiss();
			}
		});
		gaodebt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 高德NaVi
				toGaodeNavi(context, address);
				mPopWindow.dismiss();
			}
		});
		baidubt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 百度地图
				toBaidu(context, address);
				mPopWindow.dismiss();
			}
		});
		tencentbt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 腾讯地图
				toTencent(context, address);
				mPopWindow.dismiss();
			}
		});
		// 2. 在父布局底部弹出PopupWindow
		mPopWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * 打开百度地图
	 *
	 * @param context
	 * @param Address
	 *            目的地
	 */
	public static void toBaidu(Context context, String Address) {
		try {
			Intent intent = new Intent();
			// The address is URI-encoded so spaces and non-ASCII text survive as a query value; no
			// package is set, so the system picks any app that handles this scheme.
			intent.setData(Uri.parse("baidumap://map/geocoder?"
					+ "src=openApiDemo&address=" + Uri.encode(Address)));
			context.startActivity(intent); // 启动调用
		} catch (Exception e) {
			// Failures such as no app handling the intent are printed rather than thrown, so a tap
			// does not crash the popup.
			e.printStackTrace();
		}
	}

	/**
	 * 打开高德地图
	 *
	 * @param context
	 * @param Address
	 *            目的地
	 */
	public static void toGaodeNavi(Context context, String Address) {
		try {
			String uri = "androidamap://keywordNavi?sourceApplication=softname&"
					+ "keyword=" + Uri.encode(Address) + " &style=2";
			Intent intent2 = new Intent("android.intent.action.VIEW",
					android.net.Uri.parse(uri));
			// Setting the package restricts the intent to that one app.
			intent2.setPackage("com.autonavi.minimap");
			context.startActivity(intent2); // 启动调用
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 打开腾讯地图
	 *
	 * @param context
	 * @param Address
	 *            目的地
	 */
	public static void toTencent(final Context context, String Address) {
		try {
			// Only the to parameter varies with the address; the other route parameters are fixed.
			String uri = "qqmap://map/routeplan?type=drive&to=" + Uri.encode(Address)
					+ "&tocoord=100,200&policy=2&referer=myapp";
			Intent intent = new Intent();
			intent.setData(Uri.parse(uri));
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
