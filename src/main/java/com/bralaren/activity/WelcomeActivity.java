/*
 * Runs the startup chain: a version check on a worker thread, then a permission request, then
 * local data setup, then an automatic login that ends on the home or login screen. Worker threads
 * hand each result to mHandler as a message code, and the handler picks the next step on the main
 * thread. The chain goes UPDATE, then INIT_COMPLETE, then one of LOGIN_SUCCESS, LOGIN_FAILURE or
 * TOAST. The permissionRequested flag, shared by onResume and the handler, keeps the chain from
 * restarting once it is past the update step. The "userInfo" preferences choose between offline
 * entry and a login with the first stored user.
 */
package com.bralaren.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.bralaren.activity.heimao.R;
import com.bralaren.dao.TabUserDao;
import com.bralaren.entity.CheckVersion;
import com.bralaren.entity.User;
import com.bralaren.update.UpdateManager;
import com.bralaren.util.LoginUtil;
import com.bralaren.util.Logs;
import com.bralaren.util.PermissionUtil;
import com.bralaren.util.StringUtils;
import com.bralaren.util.ToastUtils;

import java.util.List;

/**
 * 程序启动时显示该欢迎界面，检查更新和登录状态后进入主页或登录界面
 */
public class WelcomeActivity extends Activity {
	/**
	 * Message codes for mHandler; the values only need to differ from one another.
	 */
	private static final int INIT_COMPLETE = 2199;
	private static final int LOGIN_SUCCESS = 1929;
	private static final int LOGIN_FAILURE = 2424;
	private static final int UPDATE = 1320;
	private static final int TOAST = 873;
	/**
	 * Created on the first showDialog call and reused after that.
	 */
	private ProgressDialog dialog;
	public static long longitude;
	public static long latitude;
	/**
	 * Written by checkUpdate on a worker thread before it posts UPDATE, so the handler reads the
	 * URL from that same check.
	 */
	private String update_url = "";
	/**
	 * While false, a successful permission request goes on to post INIT_COMPLETE.
	 */
	private boolean guide = false;
	/**
	 * Written by the handler and read in onResume, both on the main thread.
	 */
	private boolean permissionRequested = false;

	/**
	 * Requested together by getPermission, through PermissionUtil with RxPermissions.
	 */
	String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.BLUETOOTH_ADMIN,
			Manifest.permission.CAMERA,
			Manifest.permission.BLUETOOTH,
			Manifest.permission.READ_PHONE_STATE,
			Manifest.permission.ACCESS_COARSE_LOCATION,
			Manifest.permission.ACCESS_FINE_LOCATION};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The update check repeats each time the screen comes back to the foreground, until startup
		// has moved on to the permission request; a return after that (as from the permission
		// prompt) starts nothing again. Any exception counts as no update, and startup moves on to
		// the permission request.
		if (permissionRequested) {
			return;
		}
		new Thread(){
			@Override
			public void run() {
				try {
					// checkUpdate reports back only through mHandler, so this thread touches no
					// views.
					checkUpdate();
				}catch (Exception e){
					mHandler.obtainMessage(UPDATE, false).sendToTarget();
				}
			}
		}.start();
	}

	class InitThread extends Thread {
		@Override
		public void run() {
			//获取权限
			getPermission();
		}
	}

	/**
	 * Runs getPermission on a new thread through InitThread, not on the main thread where the
	 * UPDATE handler calls it.
	 */
	public void inits() {
		new InitThread().start();
	}


	//申请权限，成功后初始化基础数据
	private void getPermission(){
		RxPermissions rxPermissions = new RxPermissions(this);
		PermissionUtil.requestPermission(new PermissionUtil.RequestPermission() {
			@Override
			public void onRequestPermissionSuccess() {
				// The four steps share one try, so an exception in one skips the steps after it.
				// The error is dropped, and INIT_COMPLETE is still posted while guide is false, so
				// login goes ahead with whatever data exists.
				try{
					checkDB();
					initTypes();
					initSites();
					initDest();
				}catch (Exception e){

				}
				if (!guide) {
					mHandler.sendEmptyMessage(INIT_COMPLETE);
				}
			}

			@Override
			public void onRequestPermissionFailure(List<String> permissions) {
				// The TOAST handler also opens LoginActivity and finishes, so a refused permission
				// ends on the login screen. A refusal with never-ask-again goes the same way.
				mHandler.obtainMessage(TOAST,"请允许所有权限").sendToTarget();
				finish();
			}

			@Override
			public void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions) {
				onRequestPermissionFailure(permissions);
			}
		},rxPermissions,PermissionUtil.getRxErrorHandle(this),permissions);
	}
	/**
	 * 检查是否需要更新
	 * @throws Exception
	 */
	private void checkUpdate() throws Exception{
		// Status 8 means a newer version exists, with its download URL in getData(); a null reply
		// or any other status counts as no update.
		com.bralaren.entity.Message<CheckVersion> msg = LoginUtil.getInstance().checkVersion(this);
		boolean isHasUpdate = msg != null && msg.getStauts() == 8;
		if(isHasUpdate){
			update_url = msg.getData().getUrl();
		}
		mHandler.obtainMessage(UPDATE, isHasUpdate).sendToTarget();
	}

	private void checkDB() throws Exception{
		LoginUtil.getInstance().checkDB(this);
	}

	/**
	 * 检查是否登陆
	 */
	private void checkLogin(){
		try{
			// Logs in with the first stored user. Any exception, such as users.get(0) on an empty
			// list, ends in loginFailure and so on the login screen. The preference check below
			// only writes a log line; the login uses the stored User, not those values.
			TabUserDao userDao = new TabUserDao(this);
			List<User> users = userDao.find();
			Logs.i(getClass(),"登陆人信息 ："+users.size());
			SharedPreferences userInfo = getSharedPreferences("userInfo", MODE_PRIVATE);
			String siteName = userInfo.getString("SITENAME", null);
			String u_codo = userInfo.getString("U_CODE", null);
			String pass_word = userInfo.getString("U_PWDS",null);
			if (!siteName.isEmpty() && !u_codo.isEmpty() && !pass_word.isEmpty()){
				Logs.i(getClass(),"嘿嘿  执行到这里了吗");
			}
			User user = users.get(0);
			login(user);
		}catch (Exception e){
			loginFailure();
		}
	}

	/**
	 * 登陆
	 * @param user
	 * @throws Exception
	 */
	public void login(User user) throws Exception{
		// Status 4 and 100 count as logged in (100 shows its notice on the way home), and 3 as
		// wrong credentials. Any other status only posts its message when it is non-empty, and the
		// TOAST handler then opens the login screen.
		com.bralaren.entity.Message<User> message = LoginUtil.getInstance().login(this, user.getSiteName(), user.getEmpCode(), user.getBarPassword());
		// A null reply is treated as a network error; the TOAST handler opens the login screen.
		if(message==null){
			mHandler.obtainMessage(TOAST, "网络异常，请重新登录").sendToTarget();
			return;
		}
		int stauts = message.getStauts();
		String msg = message.getMsg();
		switch (stauts) {
			case 4:
				loginSuccess();
				break;
			//工号或者密码不正确
			case 3:
				loginFailure();
				break;
			case 100:
				//判断是否有公告，有则随登录成功一起显示
				if(!StringUtils.isStrEmpty(msg)){
					mHandler.obtainMessage(LOGIN_SUCCESS, msg).sendToTarget();
					break;
				}
				loginSuccess();
				break;
			default:
				//弹出错误信息
				if(!StringUtils.isStrEmpty(msg)){
					mHandler.obtainMessage(TOAST, msg).sendToTarget();
				}
				break;
		}
	}
	/**
	 * 登陆成功
	 */
	private void loginSuccess(){
		// Posts with no obj, so the handler shows no toast before opening the home screen.
		mHandler.obtainMessage(LOGIN_SUCCESS).sendToTarget();
	}

	/**
	 * 登陆失败
	 */
	private void loginFailure(){
		Logs.i(getClass(), "login failure");
		mHandler.obtainMessage(LOGIN_FAILURE).sendToTarget();
	}
	//初始化基础数据
	private void initTypes() throws Exception{
		// Each init step delegates to LoginUtil, and any exception propagates to the shared try in
		// onRequestPermissionSuccess.
		LoginUtil.getInstance().initTypes(this);
	}

	private void initSites() throws Exception{
		LoginUtil.getInstance().initSites(this);
	}

	private void initDest() throws Exception{
		LoginUtil.getInstance().initDest(this);
	}

	/**
	 * Handles a reply by its status. Null means a network error, 3 wrong credentials, 8 an update
	 * offer with the URL from its CheckVersion data, and 100 a login with an optional notice. Any
	 * other status toasts its message if it has one. Only status 100 leaves this screen.
	 */
	public void onPostExecuteCallBack(com.bralaren.entity.Message<?> message) {
		Logs.i(getClass(),"回调函数执行了  额");
		if(message==null){
			ToastUtils.show(this, "网络异常");
		}else if(message.getStauts() == 3){
			ToastUtils.show(this, "用户名或密码错误");
		}else if(message.getStauts() == 8){
			UpdateManager updateMgr = new UpdateManager(this);
			String apkUrl = ((CheckVersion)message.getData()).getUrl();
			Logs.i(getClass(), " apkUrl ===" + apkUrl);
			updateMgr.setApkUrl(apkUrl);
			updateMgr.showNoticeDialog();
		}else if(message.getStauts() == 100){
			//判断是否有公告
			String msg = message.getMsg();
			if(!StringUtils.isStrEmpty(msg)){
				ToastUtils.show(this, msg);
			}
			//直接跳转到主页
			startActivity(new Intent(this, HomeActivity.class));
			finish();
		}else{
			String msg = message.getMsg();
			if(!StringUtils.isStrEmpty(msg)){
				ToastUtils.show(this, msg);
			}
		}
	}

	/**
	 * Created during activity construction on the main thread with the default constructor, so it
	 * uses that thread's looper, and every case below runs on the main thread whichever thread
	 * posted the message.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				//有新的版本,提示更新
				case UPDATE:
					// The chain does not continue from this branch; with permissionRequested still
					// false, the next onResume checks for an update again.
					if ((Boolean) msg.obj) {
						UpdateManager updateMgr = new UpdateManager(WelcomeActivity.this);
						updateMgr.setApkUrl(update_url);
						updateMgr.showNoticeDialog();
					} else {
						permissionRequested = true;
						getPermission();
					}
					break;
				case TOAST:
					// Every TOAST message leads to the login screen; an empty or null text only
					// skips the toast itself.
					String message = (String) msg.obj;
					if(!TextUtils.isEmpty(message)){
						Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
					}
					//跳转到登录界面
					startActivity(new Intent(WelcomeActivity.this,LoginActivity.class));

					finish();
					break;
				case INIT_COMPLETE:
					// If is_offline is true, the network login is skipped and the home screen
					// opens directly. If it is false or absent, checkLogin runs on a worker
					// thread, because LoginUtil.login returns its reply directly and would
					// otherwise hold up the main thread.
					SharedPreferences userInfo = getSharedPreferences("userInfo", MODE_PRIVATE);
					Boolean offline = userInfo.getBoolean("is_offline",false);
					if (!offline) {
						new Thread() {
							@Override
							public void run() {
								checkLogin();
							}
						}.start();
					} else {
						Intent intent = new Intent();
						intent.setClass(WelcomeActivity.this, HomeActivity.class);
						startActivity(intent);
						finish();
					}
					break;
				case LOGIN_SUCCESS:
					// obj is null when posted by loginSuccess, and holds the notice when login
					// gets status 100.
					if (!TextUtils.isEmpty((String) msg.obj)) {
						Toast.makeText(getApplicationContext(), (String) msg.obj, Toast.LENGTH_SHORT).show();
					}
					Intent intent = new Intent();
					intent.setClass(WelcomeActivity.this, HomeActivity.class);
					startActivity(intent);
					finish();
					break;
				case LOGIN_FAILURE:
					Logs.i(getClass(), "目前还没有登录人信息：");
					Intent login = new Intent(WelcomeActivity.this, LoginActivity.class);
					startActivity(login);
					finish();
					break;
			}
		}
	};

	public void showDialog(String message) {
		// getDialog also assigns the field itself, so both hold the same dialog.
		if (dialog == null) {
			dialog = getDialog();
		}
		dialog.setMessage(message);
		// Shown only while the activity is not finishing and only if it is not already showing.
		if (!isFinishing() && dialog != null && !dialog.isShowing()) {
			dialog.show();
		}
	}

	public void hideDialog() {
		if (!isFinishing() && dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	private ProgressDialog getDialog() {
		// Spinner style; the back key can cancel it, but a touch outside cannot.
		dialog = new ProgressDialog(this);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setTitle("提示");
		dialog.setIcon(android.R.drawable.ic_dialog_map);
		dialog.setIndeterminate(false);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}
}
