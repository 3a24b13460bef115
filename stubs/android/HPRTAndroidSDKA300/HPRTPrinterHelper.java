/*
 * Stand-in for the HPRT A300 Bluetooth label printer SDK (package HPRTAndroidSDKA300).
 * Why: the printer is a device that is not here and no registry serves its SDK. Written from the
 * app's calls only: the static CPCL calls the print classes make. PortOpen really opens a Bluetooth
 * RFCOMM link to the address it is given (0 when opened, -1 when not, as the SDK's contract says);
 * every page laid out between printAreaSize and Print is kept, item by item (text with position,
 * size and boldness, barcodes, QR codes, lines, background text) together with its CPCL text, in
 * the static list PAGES, so that a print job's result can be read. Print on a closed port prints
 * nothing.
 */
package HPRTAndroidSDKA300;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class HPRTPrinterHelper {

	public static final String PRINT_NAME_A300 = "A300";
	// 文本、横向条码、纵向条码命令
	public static final String TEXT = "TEXT";
	public static final String BARCODE = "BARCODE";
	public static final String VBARCODE = "VBARCODE";
	// 条码类型
	public static final String code128 = "128";
	// 对齐方式
	public static final String LEFT = "LEFT";
	public static final String CENTER = "CENTER";

	private static final String TAG = "HPRTPrinterHelper";
	private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

	/** One thing drawn on a page. */
	public static class Item {
		/** TEXT, BARCODE, VBARCODE, QR, LINE, INVERSE-LINE or BACKGROUND */
		public final String kind;
		public final int x;
		public final int y;
		/** text, barcode data or QR data */
		public final String data;
		/** TEXT: font; BARCODE: height; LINE: end x; BACKGROUND: size */
		public final int size;
		/** text magnification in force (width, height) */
		public final int magX;
		public final int magY;
		public final boolean bold;
		public final String align;
		/** further parameters as given (barcode type/width/ratio, QR model/unit, line end, ...) */
		public final String params;

		Item(String kind, int x, int y, String data, int size, String params) {
			this.kind = kind;
			this.x = x;
			this.y = y;
			this.data = data;
			this.size = size;
			this.magX = magX_;
			this.magY = magY_;
			this.bold = bold_ > 0;
			this.align = align_;
			this.params = params;
		}

		@Override
		public String toString() {
			return kind + " (" + x + "," + y + ") size=" + size + " mag=" + magX + "x" + magY
					+ (bold ? " bold" : "") + " " + params + " [" + data + "]";
		}
	}

	/** One page (label) as it was laid out, with its CPCL text. */
	public static class Page {
		public final int offset;
		public final int height;
		public final int quantity;
		public int pageWidth;
		public final List<Item> items = new ArrayList<Item>();
		final StringBuilder cpcl = new StringBuilder();
		boolean formed;

		Page(int offset, int height, int quantity) {
			this.offset = offset;
			this.height = height;
			this.quantity = quantity;
		}

		public String getCpcl() {
			return cpcl.toString();
		}

		public List<Item> items(String kind) {
			List<Item> list = new ArrayList<Item>();
			for (Item item : items) {
				if (item.kind.equals(kind)) {
					list.add(item);
				}
			}
			return list;
		}

		/** All text of the page, one line per text item, top to bottom as it was drawn. */
		public String getText() {
			StringBuilder sb = new StringBuilder();
			for (Item item : items) {
				if (TEXT.equals(item.kind) || "BACKGROUND".equals(item.kind)) {
					sb.append(item.data).append('\n');
				}
			}
			return sb.toString();
		}
	}

	/** Every page printed so far, oldest first. */
	public static final List<Page> PAGES = Collections.synchronizedList(new ArrayList<Page>());

	private static Context context;
	private static String printerName;
	private static BluetoothSocket socket;
	private static String openedPort;

	private static Page page;
	private static int magX_ = 1;
	private static int magY_ = 1;
	private static int bold_ = 0;
	private static String align_ = LEFT;

	public HPRTPrinterHelper(Context context, String printerName) {
		HPRTPrinterHelper.context = context == null ? null : context.getApplicationContext();
		HPRTPrinterHelper.printerName = printerName;
	}

	/**
	 * Opens the port "Bluetooth,&lt;address&gt;". Answers 0 when the link is open, -1 when not.
	 */
	public static synchronized int PortOpen(String portSetting) throws Exception {
		closeSocket();
		if (portSetting == null) {
			return -1;
		}
		String[] parts = portSetting.split(",", 2);
		if (parts.length != 2 || !"Bluetooth".equalsIgnoreCase(parts[0].trim())) {
			return -1;
		}
		String address = parts[1].trim();
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter == null || !adapter.isEnabled() || !BluetoothAdapter.checkBluetoothAddress(address)) {
			return -1;
		}
		try {
			BluetoothDevice device = adapter.getRemoteDevice(address);
			BluetoothSocket s = device.createRfcommSocketToServiceRecord(SPP_UUID);
			adapter.cancelDiscovery();
			s.connect();
			socket = s;
			openedPort = portSetting;
			return 0;
		} catch (Exception e) {
			Log.w(TAG, "open " + portSetting + " (" + printerName + ") failed: " + e);
			return -1;
		}
	}

	private static synchronized boolean IsOpened() {
		return socket != null && socket.isConnected();
	}

	public static synchronized void PortClose() throws Exception {
		closeSocket();
	}

	private static void closeSocket() {
		if (socket != null) {
			try {
				socket.close();
			} catch (Exception e) {
				Log.w(TAG, "close " + openedPort + ": " + e);
			}
		}
		socket = null;
		openedPort = null;
	}

	public static void logcat(String message) {
		Log.i(TAG, message);
	}

	/** Starts a page: "! offset hRes vRes height qty". */
	public static synchronized int printAreaSize(String offset, String horizontal, String vertical,
			String height, String qty) throws Exception {
		page = new Page(Integer.parseInt(offset.trim()), Integer.parseInt(height.trim()), Integer.parseInt(qty.trim()));
		magX_ = 1;
		magY_ = 1;
		bold_ = 0;
		align_ = LEFT;
		page.cpcl.append("! ").append(offset).append(' ').append(horizontal).append(' ').append(vertical)
				.append(' ').append(height).append(' ').append(qty).append("\r\n");
		return 0;
	}

	public static synchronized int PageWidth(String width) throws Exception {
		currentPage().pageWidth = Integer.parseInt(width.trim());
		page.cpcl.append("PAGE-WIDTH ").append(width).append("\r\n");
		return 0;
	}

	public static synchronized int SetMag(String width, String height) throws Exception {
		magX_ = Integer.parseInt(width.trim());
		magY_ = Integer.parseInt(height.trim());
		currentPage().cpcl.append("SETMAG ").append(width).append(' ').append(height).append("\r\n");
		return 0;
	}

	public static synchronized int SetBold(String bold) throws Exception {
		bold_ = Integer.parseInt(bold.trim());
		currentPage().cpcl.append("SETBOLD ").append(bold).append("\r\n");
		return 0;
	}

	public static synchronized int Align(String align) throws Exception {
		align_ = align;
		currentPage().cpcl.append(align).append("\r\n");
		return 0;
	}

	public static synchronized int Line(String x0, String y0, String x1, String y1, String width) throws Exception {
		return line("LINE", x0, y0, x1, y1, width);
	}

	public static synchronized int InverseLine(String x0, String y0, String x1, String y1, String width) throws Exception {
		return line("INVERSE-LINE", x0, y0, x1, y1, width);
	}

	private static int line(String kind, String x0, String y0, String x1, String y1, String width) {
		int ex = Integer.parseInt(x1.trim());
		int ey = Integer.parseInt(y1.trim());
		int w = Integer.parseInt(width.trim());
		currentPage().items.add(new Item(kind, Integer.parseInt(x0.trim()), Integer.parseInt(y0.trim()), "",
				w, "to=" + ex + "," + ey));
		page.cpcl.append(kind).append(' ').append(x0).append(' ').append(y0).append(' ').append(x1).append(' ')
				.append(y1).append(' ').append(width).append("\r\n");
		return 0;
	}

	/**
	 * One line of text at (x, y) in the given font, with the magnification and boldness in force.
	 */
	public static synchronized int PrintTextCPCL(String command, int font, String x, String y, String data,
			int n, boolean toPrint, int mode) throws Exception {
		if (data == null) {
			throw new NullPointerException("text is null");
		}
		int ix = Integer.parseInt(x.trim());
		int iy = Integer.parseInt(y.trim());
		currentPage().items.add(new Item(command, ix, iy, data, font, "n=" + n + " mode=" + mode));
		page.cpcl.append(command).append(' ').append(font).append(" 0 ").append(x).append(' ').append(y).append(' ')
				.append(data).append("\r\n");
		return 0;
	}

	/**
	 * Text broken into lines that fit width dots; each line goes one text height further down.
	 */
	public static synchronized int AutLine(String x, String y, int width, int size, boolean isBold,
			boolean isReverse, String str) throws Exception {
		if (str == null) {
			throw new NullPointerException("text is null");
		}
		int ix = Integer.parseInt(x.trim());
		int iy = Integer.parseInt(y.trim());
		int dots = (size == 55 ? 16 : 24);
		int lineHeight = dots * magY_;
		int savedBold = bold_;
		if (isBold) {
			bold_ = Math.max(bold_, 1);
		}
		List<String> lines = new ArrayList<String>();
		StringBuilder line = new StringBuilder();
		int used = 0;
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			int cw = (c < 0x80 ? dots / 2 : dots) * magX_;
			if (used + cw > width && line.length() > 0) {
				lines.add(line.toString());
				line.setLength(0);
				used = 0;
			}
			line.append(c);
			used += cw;
		}
		if (line.length() > 0) {
			lines.add(line.toString());
		}
		Page p = currentPage();
		for (int i = 0; i < lines.size(); i++) {
			int ly = iy + i * lineHeight;
			p.items.add(new Item(TEXT, ix, ly, lines.get(i), size, "wrap=" + width + (isReverse ? " reverse" : "")));
			p.cpcl.append(TEXT).append(' ').append(size).append(" 0 ").append(ix).append(' ').append(ly).append(' ')
					.append(lines.get(i)).append("\r\n");
			if (isReverse) {
				p.cpcl.append("INVERSE-LINE ").append(ix).append(' ').append(ly).append(' ').append(ix + width)
						.append(' ').append(ly).append(' ').append(lineHeight).append("\r\n");
			}
		}
		bold_ = savedBold;
		return 0;
	}

	/**
	 * A barcode (BARCODE across, VBARCODE upright). Code 128 carries ASCII only; other data fails.
	 */
	public static synchronized int Barcode(String command, String type, String width, String ratio, String height,
			String x, String y, boolean undertext, String number, String size, String offset, String data)
			throws Exception {
		if (data == null || data.length() == 0) {
			throw new IllegalArgumentException("barcode data is empty");
		}
		if (code128.equals(type)) {
			for (int i = 0; i < data.length(); i++) {
				if (data.charAt(i) > 0x7f) {
					throw new IllegalArgumentException("Code 128 cannot carry '" + data.charAt(i) + "'");
				}
			}
		}
		int ix = Integer.parseInt(x.trim());
		int iy = Integer.parseInt(y.trim());
		int h = Integer.parseInt(height.trim());
		currentPage().items.add(new Item(command, ix, iy, data, h,
				"type=" + type + " width=" + width + " ratio=" + ratio + (undertext ? " text=" + number + "/" + size + "/" + offset : "")));
		if (undertext) {
			page.cpcl.append("BARCODE-TEXT ").append(number).append(' ').append(size).append(' ').append(offset).append("\r\n");
		}
		page.cpcl.append(command).append(' ').append(type).append(' ').append(width).append(' ').append(ratio).append(' ')
				.append(height).append(' ').append(x).append(' ').append(y).append(' ').append(data).append("\r\n");
		if (undertext) {
			page.cpcl.append("BARCODE-TEXT OFF\r\n");
		}
		return 0;
	}

	/** A QR code of model M and unit size U at (x, y). */
	public static synchronized int PrintQR(String command, String x, String y, String model, String unit, String data)
			throws Exception {
		if (data == null || data.length() == 0) {
			throw new IllegalArgumentException("QR data is empty");
		}
		int ix = Integer.parseInt(x.trim());
		int iy = Integer.parseInt(y.trim());
		currentPage().items.add(new Item("QR", ix, iy, data, Integer.parseInt(unit.trim()), "model=" + model));
		page.cpcl.append(command).append(" QR ").append(x).append(' ').append(y).append(" M ").append(model).append(" U ")
				.append(unit).append("\r\nMA,").append(data).append("\r\nENDQR\r\n");
		return 0;
	}

	/** Text printed in grey (level) behind the page, e.g. a stamp. */
	public static synchronized int PrintBackground(int x, int y, int size, int level, String text) throws Exception {
		if (text == null) {
			throw new NullPointerException("text is null");
		}
		currentPage().items.add(new Item("BACKGROUND", x, y, text, size, "level=" + level));
		page.cpcl.append("BACKGROUND ").append(level).append("\r\nBACK-TEXT ").append(size).append(" 0 ").append(x)
				.append(' ').append(y).append(' ').append(text).append("\r\n");
		return 0;
	}

	public static synchronized int Form() throws Exception {
		currentPage().formed = true;
		page.cpcl.append("FORM\r\n");
		return 0;
	}

	/** Sends the page: kept in PAGES when the port is open; -1 and nothing printed otherwise. */
	public static synchronized int Print() throws Exception {
		Page p = currentPage();
		page = null;
		if (!IsOpened()) {
			Log.w(TAG, "print on a closed port, page dropped");
			return -1;
		}
		p.cpcl.append("PRINT\r\n");
		PAGES.add(p);
		return 0;
	}

	private static Page currentPage() {
		if (page == null) {
			throw new IllegalStateException("no page: call printAreaSize first");
		}
		return page;
	}
}
