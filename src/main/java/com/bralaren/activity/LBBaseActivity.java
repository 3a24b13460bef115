/*
 * Base screen that keeps one paired Bluetooth scanner connected while the app is in the foreground
 * and shows its state in a title view. onCreate fills shared static objects once. onStart routes
 * the scanner service's messages to this screen's Handler and, on the first start after the app
 * was inactive, connects. onStop disconnects once the app is in the background and not capturing.
 * On a disconnect message the Handler starts a 5-second timer that keeps retrying the last
 * address, and on a connect message it stops that timer; the static fields give every subclass
 * screen the same address, timer and state.
 */
package com.bralaren.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.supoin.mymodule.javalib.ScannerServiceLib;
import com.bralaren.activity.heimao.R;
import com.bralaren.application.BaseApplication;
import com.bralaren.constant.Constant;
import com.bralaren.util.BTUtil;
import com.bralaren.util.Logs;
import com.bralaren.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class LBBaseActivity extends Activity {
	
	/**
	 * Indexed by the service state 0, 1 or 2 (not connected, connecting, connected);
	 * getStateString checks the range before indexing.
	 */
	private static final String[] bt_state_array = { "未连接", "正在连接", "已连接" };
	
	/**
	 * 当前程序是否运行状态
	 */
	public static boolean isActive = false;
	
	/**
	 * 程序包名
	 */
	private static String pkgName = null;
	/**
	 * 蓝牙设备
	 */
	protected static String deviceAddress = "";
	
	private static ActivityManager am = null;
	
	private View.OnClickListener viewClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.title_state:
				connect();
				break;
			}
		}
	};
	
	/**
	 * 连接状态
	 */
	protected TextView title_state;
	
	/**
	 * A cancelled Timer cannot schedule again and a TimerTask can be scheduled only once, so every
	 * stop replaces both timer and pollingTask with new objects.
	 */
	protected static Timer timer = new Timer();
	
	protected static boolean isPolling = false;
	
	protected static PollingTask pollingTask;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Each is set only when null, so later screens reuse the objects made by the first one
		// created.
		if (pollingTask == null)
			pollingTask = new PollingTask();
		if (am == null)
			am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		if (pkgName == null)
			pkgName = getPackageName();
		
		if (mChatService == null) {
			mChatService = BTUtil.getBTUtilInstance().getChatService();
		}
		if (btAdapter == null) {
			btAdapter = BluetoothAdapter.getDefaultAdapter();
		}
	}
	
	/**
	 * 将BTUtil工具类的客户端Handler设置为当前Activity的Handler
	 */
	@Override
	protected void onStart() {
		super.onStart();
		
		// Every started screen takes over the client handler, so connection messages go to
		// whichever screen started last.
		BTUtil.getBTUtilInstance().setClientHandler(mHandler);
		if (title_state != null) {
			title_state.setOnClickListener(viewClick);
		}
		
		// isActive is shared, so the automatic connect runs once per foreground session rather
		// than on every screen change; onStop clears it when the app goes to the background.
		if(!isActive){
			isActive = true;
			IntentFilter scIntentFilter = new IntentFilter();
			String scAction = "com.android.scancontext";
			scIntentFilter.addAction(scAction);
			if (btAdapter != null) {
				connect();
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the title from the live service state, since messages may have gone to another
		// screen's handler meanwhile.
		changeState();
	}
	
	/**
	 * 程序进入后台且没有拍照工作时，停止轮询并断开蓝牙
	 */
	@Override
	protected void onStop() {
		super.onStop();
		
		/*
		 * 如果当前程序已经处于活动状态(isActive==true)，并且当前在后台运行(isAppOnForeground() == false)
		 * ，当前没有拍照工作( BaseApplication.CAPTURING == false) 此时需要关闭蓝牙
		 */
		if (isActive && !isAppOnForeground() && !BaseApplication.CAPTURING) {
			isActive = false;
			// 当前app处于后台，需要停止定时任务
			timer.cancel();
			isPolling = false;
			pollingTask = new PollingTask();
			timer = new Timer();
			disconnect();
		}
	}
	
	/**
	 * 检查当前程序是否在前台运行
	 */
	public boolean isAppOnForeground() {
		if(!isActive)
			return false;
		// The app counts as foreground only if a process named exactly like the package has
		// IMPORTANCE_FOREGROUND; a null process list counts as background.
		List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
		if (appProcesses == null) {
			return false;
		}
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			if (pkgName.equals(appProcess.processName)  // 判断APP是否存在
					&& appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) // 判断APP是否在前台
			{
				return true;
			}
		}
		return false;
	}
	
	public void connect() {
		Set<BluetoothDevice> pairedDevices = btAdapter.getBondedDevices();
		final List<String> supBTDevices = new ArrayList<String>();
		if (pairedDevices != null) {
			for (BluetoothDevice dev : pairedDevices) {
				String deviceName = dev.getName();
				Logs.i(getClass(), "deviceName = " + deviceName);
				// Only bonded devices whose name starts with "SUP-BT-" qualify, stored as
				// "name|address" so the address can be split off after the last "|".
				if (deviceName != null && deviceName.startsWith("SUP-BT-"))
					supBTDevices.add(deviceName + "|" + dev.getAddress());
			}
		}
		final int devicesSize = supBTDevices.size();
		if (devicesSize > 0) {
			// One matching device connects at once. With several, the user picks one in
			// BTDeviceListActivity, and the result comes back under request code DEVICES_REQCODE. With none,
			// nothing happens.
			if (devicesSize == 1) {
				String devicesInfo = supBTDevices.get(0);
				String address = devicesInfo.substring(devicesInfo.lastIndexOf("|") + 1, devicesInfo.length());
				// The name of the scanner being connected, e.g. "SUP-BT-01".
				Constant.currentDiviceName = devicesInfo.substring(0, devicesInfo.lastIndexOf("|"));
				deviceAddress = address;
				Logs.i(getClass(), "deviceAddress : " + deviceAddress);
				btconnect(address);
			} else {
				// 启动Devices List Activity
				Intent serverIntent = new Intent(LBBaseActivity.this, BTDeviceListActivity.class);
				serverIntent.putStringArrayListExtra("SUP-BT-Devices", (ArrayList<String>) supBTDevices);
				startActivityForResult(serverIntent, Constant.DEVICES_REQCODE);
			}
		}
	}
	
	/**
	 * Any exception from the service is swallowed, so callers get no result here; the title shows
	 * the outcome only when changeState next reads getState.
	 */
	private void btconnect(String address) {
		try {
			mChatService.connect(address, true);
		} catch (Exception e) {
		}
	}
	
	public void disconnect() {
		try {
			mChatService.stop();
		} catch (Exception e) {
		}
	}
	
	private BluetoothAdapter btAdapter;
	private ScannerServiceLib mChatService = null;
	
	protected void changeState() {
		if (title_state != null) {
			String state = getStateString();
			title_state.setText(state);
		}
	}
	
	private String getStateString() {
		StringBuilder sb = new StringBuilder();
		
		// Values outside 0..2 are shown as not connected and also clear the current device name.
		int state_int = mChatService.getState();
		if (state_int >=0 && state_int <= 2){
			sb.append(bt_state_array[state_int]);
			// Battery is appended only when connected with a positive rate, e.g. state 2 and rate
			// 80 give "已连接, 电量剩余80%".
			if (state_int == 2) {
				int rate = mChatService.getBattRate();
				if (rate > 0) {
					sb.append(", 电量剩余" + rate + "%");
				}
			}
			if (title_state != null) {
				// The title is clickable only in state 0, so a tap can start connect() only while
				// not connected.
				title_state.setEnabled(state_int == 0);
			}
		}else{
			Logs.i(getClass(), "状态改变应该执行的语句");
			Constant.currentDiviceName = "";
			Logs.i(getClass(), "当前的设备名称为  " + Constant.currentDiviceName);
			sb.append("未连接");
		}
		return sb.toString();
	}
	
	protected boolean isBTDeviceConnect() {
		if(mChatService == null)
			return false;
		return mChatService.getState() == 2;
	}
	
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			
			// what 2 carries read text under "msg_read", what 1 a connection state in arg1, and
			// what 6 only triggers a title refresh.
			switch (msg.what) {
			case 2: {
				String msgString = msg.getData().getString("msg_read");
				btReadMessage(msgString);
			}
				break;
			case 1:
				// 连接状态改变
				switch (msg.arg1) {
				// Connected: stop retrying and replace timer and task so a later disconnect can
				// schedule polling again.
				case 2:
					
					isPolling = false;
					timer.cancel();
					pollingTask = new PollingTask();
					timer = new Timer();
					if (title_state != null)
						title_state.setEnabled(false);
					break;
				case 1:
					if (title_state != null)
						title_state.setEnabled(false);
					break;
				case 0:
					if (title_state != null)
						title_state.setEnabled(true);
					if (isActive && timer != null && !isPolling) {
						// Not connected: while active and not already polling, retry deviceAddress
						// every 5000 ms after a first 5000 ms delay; the case then falls through
						// to default, which only breaks.
						timer.schedule(pollingTask, 5000, 5000);
						isPolling = true;
					}
				default:
					break;
				}
				changeState();
				break;
			
			case 6:
				changeState();
				break;
			
			default:
				break;
			}
		};
	};
	
	/**
	 * 蓝牙处理接收到的消息
	 * 子类进行重写
	 * @param msgString 接收到的数据
	 */
	protected void btReadMessage(String msgString) {
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Answer from the device list started in connect(); the chosen address comes back under
		// "BT-Address".
		if (requestCode == Constant.DEVICES_REQCODE) {
			if (resultCode == RESULT_OK && data != null) {
				String address = data.getStringExtra("BT-Address");
				deviceAddress = address;
				// The name of the chosen scanner, not of the last bonded one.
				for (BluetoothDevice dev : btAdapter.getBondedDevices()) {
					if (dev.getAddress().equals(address))
						Constant.currentDiviceName = dev.getName();
				}
				btconnect(address);
			} else {
				ToastUtils.show(this, "未选择蓝牙设备");
			}
		}
	}
	
	/**
	 * Runs on the Timer's own thread; with deviceAddress still empty no retry happens until a
	 * device has been chosen.
	 */
	class PollingTask extends TimerTask {
		
		@Override
		public void run() {
			try {
				if (mChatService != null && !TextUtils.isEmpty(deviceAddress)) {
					btconnect(deviceAddress);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
}
