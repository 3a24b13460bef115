/*
 * Stand-in for the Bluetooth link of the lvrenyang POS printer SDK (com.lvrenyang.io.BTPrinting).
 * Why: the Bluetooth printer is a device that is not here and no registry serves its SDK.
 * Open really opens a Bluetooth RFCOMM link to the address and calls back OnOpen or OnOpenFailed;
 * Close ends it and calls back OnClose. What Pos writes while open is kept in Pos.SENT instead of
 * going to a printer.
 */
package com.lvrenyang.io;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.util.Log;

import com.lvrenyang.io.base.IOCallBack;

import java.util.UUID;

public class BTPrinting {

	private static final String TAG = "BTPrinting";
	private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

	private IOCallBack callBack;
	private BluetoothSocket socket;
	private String address;
	// 自上次查询结果以来是否有写入失败
	boolean writeFailed;

	public void SetCallBack(IOCallBack callBack) {
		this.callBack = callBack;
	}

	/** Opens the link to the printer at address; the result also goes to the callback. */
	public synchronized boolean Open(String address, Context context) {
		if (socket != null) {
			closeSocket();
		}
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		boolean opened = false;
		if (adapter != null && adapter.isEnabled() && address != null && BluetoothAdapter.checkBluetoothAddress(address)) {
			try {
				BluetoothDevice device = adapter.getRemoteDevice(address);
				BluetoothSocket s = device.createRfcommSocketToServiceRecord(SPP_UUID);
				adapter.cancelDiscovery();
				s.connect();
				socket = s;
				this.address = address;
				writeFailed = false;
				opened = true;
			} catch (Exception e) {
				Log.w(TAG, "open " + address + " failed: " + e);
			}
		}
		if (callBack != null) {
			if (opened) {
				callBack.OnOpen();
			} else {
				callBack.OnOpenFailed();
			}
		}
		return opened;
	}

	public synchronized void Close() {
		boolean wasOpen = socket != null;
		closeSocket();
		if (wasOpen && callBack != null) {
			callBack.OnClose();
		}
	}

	public synchronized boolean IsOpened() {
		return socket != null && socket.isConnected();
	}

	/** Takes count bytes from offset; answers the bytes taken, -1 when the link is closed. */
	synchronized int Write(byte[] buffer, int offset, int count) {
		if (!IsOpened()) {
			writeFailed = true;
			return -1;
		}
		byte[] data = new byte[count];
		System.arraycopy(buffer, offset, data, 0, count);
		Pos.SENT.add(data);
		return count;
	}

	private void closeSocket() {
		if (socket != null) {
			try {
				socket.close();
			} catch (Exception e) {
				Log.w(TAG, "close " + address + ": " + e);
			}
		}
		socket = null;
		address = null;
	}
}
