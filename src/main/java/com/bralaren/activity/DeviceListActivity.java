/*
 * Lets the user pick a Bluetooth device. Bonded devices are listed on start, the scan button
 * starts discovery, and the receiver appends devices as they are found. Tapping a row hands its
 * address to onDeviceChosen. addDevice keeps the adapter text and the addresses list in step, so a
 * row's position gives its address. Subclasses override onDeviceChosen to act on the address
 * instead of returning it.
 */
package com.bralaren.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.bralaren.activity.heimao.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 蓝牙设备选择：列出已配对和搜索到的设备，选中后把设备地址返回给调用者
 */
public class DeviceListActivity extends Activity {

	// 返回的设备地址
	public static final String EXTRA_DEVICE_ADDRESS = "device_address";

	private BluetoothAdapter mBtAdapter;
	private ArrayAdapter<String> devicesAdapter;
	// 与列表一一对应的设备地址
	private List<String> addresses = new ArrayList<String>();
	private Button scanButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_device_list);
		// 按返回键时为取消
		setResult(Activity.RESULT_CANCELED);

		scanButton = (Button) findViewById(R.id.button_scan);
		scanButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				doDiscovery();
			}
		});
		devicesAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		ListView devicesListView = (ListView) findViewById(R.id.device_list);
		devicesListView.setAdapter(devicesAdapter);
		devicesListView.setOnItemClickListener(deviceClickListener);

		// The receiver is registered before the adapter check, so it is registered on every path
		// that reaches the unregister call in onDestroy.
		IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
		filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		registerReceiver(mReceiver, filter);

		mBtAdapter = BluetoothAdapter.getDefaultAdapter();
		// With no Bluetooth adapter the screen closes at once, using the cancelled result set
		// above.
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
			// Stops any scan still running, because discovery belongs to the system adapter and
			// would otherwise keep going after this screen is gone.
			mBtAdapter.cancelDiscovery();
		}
		unregisterReceiver(mReceiver);
	}

	/**
	 * 搜索蓝牙设备
	 */
	private void doDiscovery() {
		// The receiver restores the title and re-enables the button when discovery finishes.
		setTitle("正在搜索设备...");
		scanButton.setEnabled(false);
		// Cancelling first makes a tap during a running scan restart it.
		if (mBtAdapter.isDiscovering()) {
			mBtAdapter.cancelDiscovery();
		}
		mBtAdapter.startDiscovery();
	}

	private void addDevice(BluetoothDevice device) {
		String address = device.getAddress();
		// Deduplicates by address, so a device that is both bonded and found, or found more than
		// once, appears only once.
		if (addresses.contains(address)) {
			return;
		}
		addresses.add(address);
		// Row text is the name and the address on two lines; a null name becomes an empty first
		// line.
		devicesAdapter.add((device.getName() == null ? "" : device.getName()) + "\n" + address);
	}

	private AdapterView.OnItemClickListener deviceClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			// Discovery is stopped before acting on the chosen device.
			mBtAdapter.cancelDiscovery();
			onDeviceChosen(addresses.get(position));
		}
	};

	/**
	 * 选中设备：把地址返回给调用者
	 */
	protected void onDeviceChosen(String address) {
		Intent intent = new Intent();
		intent.putExtra(EXTRA_DEVICE_ADDRESS, address);
		setResult(Activity.RESULT_OK, intent);
		finish();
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
				setTitle("选择设备");
				scanButton.setEnabled(true);
			}
		}
	};
}
