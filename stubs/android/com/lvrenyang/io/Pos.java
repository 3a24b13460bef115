/*
 * Stand-in for the POS command layer of the lvrenyang printer SDK (com.lvrenyang.io.Pos).
 * Why: the Bluetooth printer is a device that is not here and no registry serves its SDK.
 * Works over the BTPrinting link it is given: status queries answer "online and ready" while the
 * link is open and fail when it is closed; every buffer sent with POS_SendBuffer is kept in the
 * static list SENT (sentText gives it back as the GBK text the app encoded), so that a print job's
 * result can be read. getBitmapDots turns a bitmap into printer dots.
 */
package com.lvrenyang.io;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Pos {

	/** Every buffer sent to an open printer, oldest first. */
	public static final List<byte[]> SENT = Collections.synchronizedList(new ArrayList<byte[]>());

	// 实时状态：0x02、0x10 为常置位，0x08 为脱机
	private static final byte RT_STATUS_READY = 0x12;

	private BTPrinting io;

	public void Set(BTPrinting io) {
		this.io = io;
	}

	public BTPrinting GetIO() {
		return io;
	}

	/** The text of one sent buffer, decoded as GBK. */
	public static String sentText(byte[] data) {
		return new String(data, Charset.forName("GBK"));
	}

	/** Real-time status byte into status[0]; false when the printer does not answer. */
	public boolean POS_RTQueryStatus(byte[] status, int type, int timeout, int retry) {
		if (io == null || !io.IsOpened()) {
			return false;
		}
		status[0] = RT_STATUS_READY;
		return true;
	}

	/** Printer status byte into status[0] (0: no error); false when the printer does not answer. */
	public boolean POS_QueryStatus(byte[] status, int timeout, int retry) {
		if (io == null || !io.IsOpened()) {
			return false;
		}
		status[0] = 0;
		return true;
	}

	public void POS_SendBuffer(byte[] buffer) {
		if (io == null || buffer == null) {
			return;
		}
		io.Write(buffer, 0, buffer.length);
	}

	/**
	 * Whether what was sent got printed: 0 printed, -1 link closed, -2 a write failed since the
	 * last check.
	 */
	public int POS_TicketSucceed(int index, int timeout) {
		if (io == null || !io.IsOpened()) {
			return -1;
		}
		if (io.writeFailed) {
			io.writeFailed = false;
			return -2;
		}
		return 0;
	}

	/**
	 * The bitmap scaled to desiredWidth rounded up to whole bytes (height in proportion), one
	 * boolean a pixel, true where it prints (dark). needCompress only concerns how the command is
	 * packed afterwards, the dots are the same.
	 */
	public static boolean[] getBitmapDots(Bitmap bitmap, int desiredWidth, boolean needCompress) {
		int width = (desiredWidth + 7) / 8 * 8;
		int height = bitmap.getHeight() * width / bitmap.getWidth();
		Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
		int[] pixels = new int[width * height];
		scaled.getPixels(pixels, 0, width, 0, 0, width, height);
		boolean[] dots = new boolean[width * height];
		for (int i = 0; i < pixels.length; i++) {
			int p = pixels[i];
			int alpha = Color.alpha(p);
			int grey = (Color.red(p) * 299 + Color.green(p) * 587 + Color.blue(p) * 114) / 1000;
			// 透明处按白色处理
			grey = (grey * alpha + 255 * (255 - alpha)) / 255;
			dots[i] = grey < 128;
		}
		return dots;
	}
}
