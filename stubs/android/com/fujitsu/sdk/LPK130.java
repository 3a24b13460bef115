/*
 * Stand-in for the Fujitsu LPK130 label printer SDK (com.fujitsu.sdk.LPK130).
 * Why: the printer is a device that is not here and no registry serves its SDK.
 * openDevice opens the device path the app gives: a Bluetooth address (a real RFCOMM link) or a
 * writable serial device file; answers 0 when open, -1 when not. Each page laid out with
 * NFCP_createPage / NFCP_Page_setText / NFCP_Page_drawBar and printed with NFCP_printPage on an open
 * device is kept in the static list PAGES, so that a print's result can be read.
 */
package com.fujitsu.sdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.util.Log;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class LPK130 {

	private static final String TAG = "LPK130";
	private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

	/** One thing drawn on a page: TEXT or BAR. */
	public static class Item {
		public final String kind;
		public final int x;
		public final int y;
		public final String data;
		/** TEXT: font; BAR: bar type */
		public final int font;
		/** 0 upright, 2 turned half round */
		public final int rotate;
		public final String params;

		Item(String kind, int x, int y, String data, int font, int rotate, String params) {
			this.kind = kind;
			this.x = x;
			this.y = y;
			this.data = data;
			this.font = font;
			this.rotate = rotate;
			this.params = params;
		}

		@Override
		public String toString() {
			return kind + " (" + x + "," + y + ") font=" + font + " rotate=" + rotate + " " + params + " [" + data + "]";
		}
	}

	public static class Page {
		public final int width;
		public final int height;
		public int copies;
		public final List<Item> items = new ArrayList<Item>();

		Page(int width, int height) {
			this.width = width;
			this.height = height;
		}
	}

	/** Every page printed so far, oldest first. */
	public static final List<Page> PAGES = Collections.synchronizedList(new ArrayList<Page>());

	private BluetoothSocket socket;
	private File deviceFile;
	private Page page;

	public int openDevice(String devicePath) {
		if (devicePath == null || devicePath.length() == 0) {
			return -1;
		}
		if (BluetoothAdapter.checkBluetoothAddress(devicePath)) {
			BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
			if (adapter == null || !adapter.isEnabled()) {
				return -1;
			}
			try {
				BluetoothSocket s = adapter.getRemoteDevice(devicePath).createRfcommSocketToServiceRecord(SPP_UUID);
				adapter.cancelDiscovery();
				s.connect();
				socket = s;
				return 0;
			} catch (Exception e) {
				Log.w(TAG, "open " + devicePath + " failed: " + e);
				return -1;
			}
		}
		File f = new File(devicePath);
		if (f.exists() && f.canWrite()) {
			deviceFile = f;
			return 0;
		}
		return -1;
	}

	private boolean isOpen() {
		return (socket != null && socket.isConnected()) || deviceFile != null;
	}

	/** Drops the page being laid out. */
	public int NFCP_printerReset() {
		page = null;
		return isOpen() ? 0 : -1;
	}

	public int NFCP_createPage(int width, int height) {
		page = new Page(width, height);
		return 0;
	}

	/** Text at (x, y); the printer takes it GBK encoded. */
	public int NFCP_Page_setText(int x, int y, String text, int font, int rotate, int style, boolean bold,
			boolean underline) throws UnsupportedEncodingException {
		byte[] gbk = text.getBytes("GBK");
		currentPage().items.add(new Item("TEXT", x, y, new String(gbk, "GBK"), font, rotate,
				"style=" + style + (bold ? " bold" : "") + (underline ? " underline" : "")));
		return 0;
	}

	/** A barcode of the given type, bar width and height at (x, y). */
	public int NFCP_Page_drawBar(int x, int y, String data, int type, int rotate, int width, int height) {
		if (data == null || data.length() == 0) {
			return -1;
		}
		currentPage().items.add(new Item("BAR", x, y, data, type, rotate, "width=" + width + " height=" + height));
		return 0;
	}

	/** Prints the page laid out: kept in PAGES when the device is open, -1 otherwise. */
	public int NFCP_printPage(int rotate, int copies) {
		Page p = page;
		page = null;
		if (p == null || !isOpen()) {
			return -1;
		}
		p.copies = copies;
		PAGES.add(p);
		return 0;
	}

	/** Closes the link that openDevice opened. */
	public int closeDevice() {
		int result = isOpen() ? 0 : -1;
		if (socket != null) {
			try {
				socket.close();
			} catch (Exception e) {
				Log.w(TAG, "close failed: " + e);
			}
			socket = null;
		}
		deviceFile = null;
		return result;
	}

	private Page currentPage() {
		if (page == null) {
			throw new IllegalStateException("no page: call NFCP_createPage first");
		}
		return page;
	}
}
