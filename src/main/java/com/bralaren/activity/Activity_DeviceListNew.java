package com.bralaren.activity;

import HPRTAndroidSDKA300.HPRTPrinterHelper;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.bralaren.activity.heimao.R;
import com.bralaren.util.WeiboDialogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 选择HPRT蓝牙打印机：列出蓝牙设备，选中后打开打印机端口，
 * 连接成功记住地址（dataStrBtAddr），把PortOpen的结果以"is_connected"返回
 */
public class Activity_DeviceListNew extends Activity {

	private BluetoothAdapter mBtAdapter;
	private ArrayAdapter<String> devicesAdapter;
	// 与列表一一对应的设备地址
	private List<String> addresses = new ArrayList<String>();
	private Button btnScan;
	private Dialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_device_list_new);
		btnScan = (Button) findViewById(R.id.btn_device_scan);
		btnScan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doDiscovery();
			}
		});
		devicesAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		ListView lvDevices = (ListView) findViewById(R.id.lv_devices);
		lvDevices.setAdapter(devicesAdapter);
		lvDevices.setOnItemClickListener(itemClickListener);

		IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
		filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		registerReceiver(mReceiver, filter);

		mBtAdapter = BluetoothAdapter.getDefaultAdapter();
		if (mBtAdapter == null) {
			finish();
			return;
		}
		// 已配对设备
		Set<BluetoothDevice> pairedDevices = mBtAdapter.getBondedDevices();
		if (pairedDevices != null) {
			for (BluetoothDevice device : pairedDevices) {
				addDevice(device);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mBtAdapter != null) {
			mBtAdapter.cancelDiscovery();
		}
		unregisterReceiver(mReceiver);
	}

	private void doDiscovery() {
		btnScan.setEnabled(false);
		btnScan.setText("正在搜索...");
		if (mBtAdapter.isDiscovering()) {
			mBtAdapter.cancelDiscovery();
		}
		mBtAdapter.startDiscovery();
	}

	private void addDevice(BluetoothDevice device) {
		String address = device.getAddress();
		if (addresses.contains(address)) {
			return;
		}
		addresses.add(address);
		devicesAdapter.add((device.getName() == null ? "" : device.getName()) + "\n" + address);
	}

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			mBtAdapter.cancelDiscovery();
			connect(addresses.get(position));
		}
	};

	/**
	 * 打开打印机端口（耗时，放在线程里）
	 */
	private void connect(final String address) {
		loadingDialog = WeiboDialogUtils.createLoadingDialog(this, "正在连接打印机...");
		new Thread(new Runnable() {
			@Override
			public void run() {
				int portOpen = -1;
				try {
					new HPRTPrinterHelper(Activity_DeviceListNew.this, HPRTPrinterHelper.PRINT_NAME_A300);
					portOpen = HPRTPrinterHelper.PortOpen("Bluetooth," + address);
				} catch (Exception e) {
					e.printStackTrace();
				}
				Log.i("zs", "portOpen=" + portOpen);
				final int result = portOpen;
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
						setResult(result == 0 ? RESULT_OK : RESULT_CANCELED, intent);
						finish();
					}
				});
			}
		}).start();
	}

	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (BluetoothDevice.ACTION_FOUND.equals(action)) {
				BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				if (device != null) {
					addDevice(device);
				}
			} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
				btnScan.setEnabled(true);
				btnScan.setText("搜索设备");
			}
		}
	};
}
