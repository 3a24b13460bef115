/*
 * Stand-in for the Bluetooth ring-scanner service library of Supoin (com.supoin.mymodule.javalib).
 * Why: the ring scanner is a device that is not here and no registry serves its library.
 * It really links to the scanner over Bluetooth RFCOMM and tells the handler it was given:
 * what 1 = state changed (arg1: 0 none, 1 connecting, 2 connected), what 2 = a code read (data
 * "msg_read"), one message a line the scanner sends. The scanner's battery report is not known
 * here, so getBattRate answers 0 (unknown), which the app does not show.
 */
package com.supoin.mymodule.javalib;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.UUID;

public class ScannerServiceLib {

	public static final int STATE_NONE = 0;
	public static final int STATE_CONNECTING = 1;
	public static final int STATE_CONNECTED = 2;

	public static final int MESSAGE_STATE_CHANGE = 1;
	public static final int MESSAGE_READ = 2;

	private static final String TAG = "ScannerServiceLib";
	private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

	private final Context context;
	private Handler handler;
	private int state = STATE_NONE;
	private BluetoothSocket socket;
	private Thread worker;
	private int battRate;

	public ScannerServiceLib(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	/** The handler that gets state changes and read codes from now on. */
	public synchronized void setHandler(Handler handler) {
		this.handler = handler;
	}

	public synchronized int getState() {
		return state;
	}

	public synchronized int getBattRate() {
		return battRate;
	}

	private synchronized void setState(int newState) {
		state = newState;
		if (handler != null) {
			handler.obtainMessage(MESSAGE_STATE_CHANGE, newState, -1).sendToTarget();
		}
	}

	/** Links to the scanner at address in the background; the result comes as state messages. */
	public synchronized void connect(final String address, final boolean secure) {
		if (state == STATE_CONNECTING) {
			return;
		}
		closeSocket();
		setState(STATE_CONNECTING);
		worker = new Thread(new Runnable() {
			@Override
			public void run() {
				runLink(address, secure);
			}
		}, "ScannerServiceLib-" + address);
		worker.setDaemon(true);
		worker.start();
	}

	private void runLink(String address, boolean secure) {
		BluetoothSocket s;
		try {
			BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
			if (adapter == null || !adapter.isEnabled()) {
				throw new IOException("Bluetooth is off");
			}
			BluetoothDevice device = adapter.getRemoteDevice(address);
			s = secure ? device.createRfcommSocketToServiceRecord(SPP_UUID)
					: device.createInsecureRfcommSocketToServiceRecord(SPP_UUID);
			adapter.cancelDiscovery();
			s.connect();
		} catch (Exception e) {
			Log.w(TAG, "connect " + address + " failed: " + e);
			synchronized (this) {
				if (Thread.currentThread() == worker) {
					setState(STATE_NONE);
				}
			}
			return;
		}
		synchronized (this) {
			if (Thread.currentThread() != worker) {
				try {
					s.close();
				} catch (IOException ignored) {
				}
				return;
			}
			socket = s;
			setState(STATE_CONNECTED);
		}
		readLines(s);
	}

	// 扫描枪每读到一个条码发一行
	private void readLines(BluetoothSocket s) {
		byte[] buffer = new byte[1024];
		ByteArrayOutputStream pending = new ByteArrayOutputStream();
		try {
			InputStream in = s.getInputStream();
			int n;
			while ((n = in.read(buffer)) != -1) {
				for (int i = 0; i < n; i++) {
					byte b = buffer[i];
					if (b == '\r' || b == '\n') {
						if (pending.size() > 0) {
							sendRead(new String(pending.toByteArray(), Charset.forName("UTF-8")));
							pending.reset();
						}
					} else {
						pending.write(b);
					}
				}
			}
		} catch (IOException e) {
			Log.i(TAG, "link ended: " + e);
		}
		synchronized (this) {
			if (socket == s) {
				closeSocket();
				setState(STATE_NONE);
			}
		}
	}

	private synchronized void sendRead(String code) {
		if (handler != null) {
			Message msg = handler.obtainMessage(MESSAGE_READ);
			Bundle data = new Bundle();
			data.putString("msg_read", code);
			msg.setData(data);
			handler.sendMessage(msg);
		}
	}

	/** Ends the link. */
	public synchronized void stop() {
		worker = null;
		closeSocket();
		if (state != STATE_NONE) {
			setState(STATE_NONE);
		}
	}

	private void closeSocket() {
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
				Log.w(TAG, "close: " + e);
			}
		}
		socket = null;
	}
}
