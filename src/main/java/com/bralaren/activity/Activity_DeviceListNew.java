/*
 * Reuses the Bluetooth device picker, but does not return the chosen address. Instead it opens a
 * printer port on that address from a worker thread while a loading dialog is shown. On a port
 * result of 0 it saves the address and a flag in the dataStrBtAddr preferences, which
 * SearchBTActivity reads to reconnect. In every case it returns the port result under
 * is_connected, with RESULT_OK only for 0.
 */
package com.bralaren.activity;

import HPRTAndroidSDKA300.HPRTPrinterHelper;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.bralaren.util.WeiboDialogUtils;


/**
 * 选择HPRT蓝牙打印机：列出蓝牙设备（同 DeviceListActivity），选中后打开打印机端口，
 * 连接成功记住地址（dataStrBtAddr），把PortOpen的结果以"is_connected"返回
 */
public class Activity_DeviceListNew extends DeviceListActivity {

	private Dialog loadingDialog;

	/**
	 * 打开打印机端口（耗时，放在线程里）
	 */
	@Override
	protected void onDeviceChosen(final String address) {
		loadingDialog = WeiboDialogUtils.createLoadingDialog(this, "正在连接打印机...");
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Stays -1 if creating the helper or opening the port throws, so the caller
				// receives a failure code instead of a crash.
				int portOpen = -1;
				try {
					// The helper instance is discarded; after this only the static PortOpen call
					// is used.
					new HPRTPrinterHelper(Activity_DeviceListNew.this, HPRTPrinterHelper.PRINT_NAME_A300);
					portOpen = HPRTPrinterHelper.PortOpen("Bluetooth," + address);
				} catch (Exception e) {
					e.printStackTrace();
				}
				Log.i("zs", "portOpen=" + portOpen);
				final int result = portOpen;
				// Closing the dialog, writing preferences and finishing the activity are posted
				// back to the UI thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						WeiboDialogUtils.closeDialog(loadingDialog);
						if (result == 0) {
							// 连接成功：记住打印机地址，下次进入打印界面自动连接
							SharedPreferences.Editor edit = getSharedPreferences("dataStrBtAddr", MODE_PRIVATE).edit();
							edit.putString("strBtAddr", address);
							edit.putString("flag", "1");
							edit.commit();
						}
						Intent intent = new Intent();
						intent.putExtra("is_connected", result);
						// Both outcomes carry the raw port result; only the result code tells the
						// caller which branch ran.
						setResult(result == 0 ? RESULT_OK : RESULT_CANCELED, intent);
						finish();
					}
				});
			}
		}).start();
	}
}
