/*
 * Process-wide Application that, in onCreate, sets up crash reporting, folders under external
 * storage, the saved scanner type, a DuoScanControl and an ACache, and exposes itself through
 * getInstance. It tracks open activities so exit and cancle can finish them all. It caches the
 * logged-in User loaded from TabUserDao and persists the scanner choice in the "LB_M8"
 * preferences. getInstance returns null until onCreate has run. The scanner type falls back to
 * a6plus when the stored key is missing, empty or not an enum name.
 */
package com.bralaren.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.support.multidex.MultiDex;
import android.util.Log;
import android.widget.Toast;

import solteTra.ACache;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.bralaren.activity.LoginActivity;
import com.bralaren.dao.TabUserDao;
import com.bralaren.entity.Record2Entity;
import com.bralaren.entity.User;
import com.bralaren.lianxuscan.DuoScanControl;
import com.bralaren.scanner.ScannerType;
import com.bralaren.util.StringUtils;

import java.io.File;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class BaseApplication extends Application {

	/**
	 * Assigned in onCreate; the static field lets code without a Context reach the application.
	 */
	private static BaseApplication mAppCtx;

	// 以下对象需要在其它类中引用
	public static DuoScanControl duoScanControl;
	public ACache mACache;
	public static boolean CAPTURING;

	private List<Activity> actList = new LinkedList<Activity>();

	boolean isLogin = false;

	private User user = null;

	private ScannerType scannerType;

	private ScannerType defScannerType = ScannerType.a6plus;

	private Record2Entity printEntity;

	public Record2Entity getPrintEntity() {
		return printEntity;
	}

	public void setPrintEntity(Record2Entity printEntity) {
		this.printEntity = printEntity;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mAppCtx = this;

		// 初始化App
		Context context = getApplicationContext();


		CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", false);

		// Builds the M8 folder with update and crash subfolders, creating each only when it does
		// not yet exist.
		File dirFile = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/M8");
		if (!dirFile.exists()) {
			dirFile.mkdirs();
		}
		File updatefile = new File(dirFile, "update");
		if (!updatefile.exists()) {
			updatefile.mkdirs();
		}

		File crashfile = new File(dirFile, "crash");
		if (!crashfile.exists()) {
			crashfile.mkdirs();
		}
		ScannerType[] sTypes = ScannerType.values();
		SharedPreferences sp = getSharedPreferences("LB_M8",
				Context.MODE_PRIVATE);

		// 判断是否存在
		if (sp.contains("scanner_type_key")) {
			// The stored name is matched against each ScannerType.name() before valueOf is called,
			// because valueOf throws IllegalArgumentException on an unknown name. For example, a
			// stored "a6plus" selects that constant, while a name absent from the enum falls to
			// setDefaultScanner.
			String typekey = sp.getString("scanner_type_key", "");
			if (sTypes == null || sTypes.length <= 0
					|| StringUtils.isStrEmpty(typekey)) {
				setDefaultScanner();
			} else {
				boolean r = false;
				for (int i = 0; i < sTypes.length; i++) {
					if (typekey.equals(sTypes[i].name())) {
						setScannerType(ScannerType.valueOf(typekey));
						r = true;
						break;
					}
				}
				if (!r) {
					setDefaultScanner();

				}
			}
		} else {
			setDefaultScanner();
		}

		duoScanControl = new DuoScanControl<>(BaseApplication.this);
		mACache=ACache.get(getApplicationContext());
	}

	public static BaseApplication getInstance() {
		return mAppCtx;
	}

	@SuppressWarnings("unused")
	private void XGPushRegister() {
		Context appCtx = getApplicationContext();
		// 是否开启debug模式
		XGPushConfig.enableDebug(this, true);
		User usr = this.getUser_2();
		XGPushManager.registerPush(appCtx, new XGIOperateCallback() {
			// 失败的回调
			@Override
			public void onFail(Object data, int errCode, String msg) {
				Log.d("TPush",
						"注册失败，错误码： + " + errCode + "错误信息为 ：" + msg);

			}
			@Override
			public void onSuccess(Object data, int flag) {
				Log.d("TPush", "注册成功，设备token为 + " + data);

			}
		});

		try {
			XGPushManager.setTag(appCtx, usr.getSiteCode());
			// 注册绑定
			XGPushManager.registerPush(appCtx, usr.getEmpCode(),
					new XGIOperateCallback() {
						@Override
						public void onSuccess(Object data, int flag) {
							Log.d("TPush", "注册成功，设备token为 + " + data);
						}

						@Override
						public void onFail(Object data, int errCode, String msg) {
							Log.d("TPush", "注册成功，设备token为 + " + data);
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	private void setDefaultScanner() {

		setScannerType(defScannerType);
	}


	/**
	 * True when TabUserDao returns at least one user row.
	 */
	private boolean isLogin() {
		TabUserDao dao = new TabUserDao(this);
		List<User> lis = dao.find();
		if (lis != null && lis.size() > 0) {
			return true;
		}
		return false;
	}

	public void addActivity(Activity act) {
		if (actList != null && act != null) {
			actList.add(act);
		}
	}

	public void removeActivity(Activity act) {
		// removeAll with a singleton drops every occurrence of act, so an activity added twice is
		// removed fully.
		actList.removeAll(Collections.singleton(act));
	}

	/**
	 * Finishes every tracked activity, then ends the whole process with System.exit(0).
	 */
	public void exit() {
		for (Activity activity : actList) {
			activity.finish();
		}
		System.exit(0);
	}

	/**
	 * Finishes every tracked activity, then opens LoginActivity from the given one. The finished
	 * activities stay in the list until removeActivity is called for them.
	 */
	public void cancle(Activity act) {
		for (Activity activity : actList) {
			activity.finish();
		}

		act.startActivity(new Intent(act, LoginActivity.class));
	}

	/**
	 * Starts the login screen from the application context, which requires FLAG_ACTIVITY_NEW_TASK
	 * because there is no calling activity task.
	 */
	private void cancle() {
		for (Activity activity : actList) {
			activity.finish();
		}
		Intent intent = new Intent(this, LoginActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	/**
	 * Lazily loads and caches the first user row from TabUserDao. When none exists, it shows a
	 * toast, finishes all activities, opens login and still returns null, so callers must handle
	 * null.
	 */
	public User getUser_2() {
		if (user == null) {
			TabUserDao dao = new TabUserDao(this);
			List<User> lis = dao.find();
			if (lis != null && lis.size() > 0) {
				user = lis.get(0);
			}

		}
		if (user == null) {
			Toast.makeText(BaseApplication.this, "用户信息过期，请重新登录",
					Toast.LENGTH_LONG).show();
			cancle();
		}

		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public ScannerType getScannerType() {
		return scannerType;
	}

	/**
	 * Ignores null or unchanged values. Otherwise it stores the type and commits its toString()
	 * under "scanner_type_key", which onCreate later compares with name() on restart.
	 */
	public void setScannerType(ScannerType scannerType) {
		if (scannerType != null) {
			if (!scannerType.equals(this.scannerType)) {
				try {
					this.scannerType = scannerType;
					SharedPreferences sp = getSharedPreferences("LB_M8",
							MODE_PRIVATE);
					sp.edit()
							.putString("scanner_type_key",
									this.scannerType.toString()).commit();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}

	}

	/**
	 * MultiDex.install has to run here, before onCreate, so classes in secondary dex files can be
	 * loaded.
	 */
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		MultiDex.install(this);
	}

}
