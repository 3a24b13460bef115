/*
 * Wraps a ScannerView for camera scanning and offers static zxing helpers for a luminance source,
 * a raw preview frame or a Bitmap. Every decode path ends in the same two passes: the image as
 * given, then, if nothing is found, the image turned 90 degrees clockwise.
 */
package com.bralaren.scan;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Map;

/**
 * 相机扫描：控制界面上的ScannerView开始/停止扫描，并提供zxing解码
 */
public class Scanner {

	private final ScannerView scannerView;

	public Scanner(ScannerView scannerView, OnDecodeCompletionListener listener) {
		this.scannerView = scannerView;
		// The listener is registered on the view once, at construction; start and stop do not
		// change it.
		scannerView.setOnDecodeListener(listener);
	}

	/**
	 * 打开相机开始扫描
	 */
	public void start() {
		scannerView.onResume();
	}

	/**
	 * 停止扫描并关闭相机
	 */
	public void stop() {
		scannerView.onPause();
	}

	/**
	 * 解码：先按原方向，再旋转90度（竖屏时相机帧里的一维码是竖的）
	 * @return 解码结果，没有条码返回null
	 */
	public static Result decode(LuminanceSource source, Map<DecodeHintType, ?> hints) {
		Result result = decodeOnce(source, hints);
		if (result == null) {
			result = decodeOnce(rotate(source), hints);
		}
		return result;
	}

	/**
	 * 解码相机预览帧（NV21/YUV，前width*height字节为亮度）
	 */
	public static Result decode(byte[] yuv, int width, int height, Map<DecodeHintType, ?> hints) {
		// Uses the whole frame without cropping; yuv must hold at least width*height luminance
		// bytes, e.g. 921,600 for 1280x720.
		return decode(new PlanarYUVLuminanceSource(yuv, width, height, 0, 0, width, height, false), hints);
	}

	/**
	 * 解码图片
	 */
	public static Result decode(Bitmap bitmap, Map<DecodeHintType, ?> hints) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// One int per pixel: a 1920x1080 image allocates 2,073,600 ints, about 8 MB, before
		// decoding starts.
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		return decode(new RGBLuminanceSource(width, height, pixels), hints);
	}

	/**
	 * 预览帧转成灰度缩略图（宽高各一半）
	 */
	public static Bitmap toBitmap(byte[] yuv, int width, int height) {
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(yuv, width, height, 0, 0, width, height, false);
		// renderThumbnail samples every second pixel in both directions, so a 1280x720 frame gives
		// a 640x360 image.
		int[] pixels = source.renderThumbnail();
		return Bitmap.createBitmap(pixels, source.getThumbnailWidth(), source.getThumbnailHeight(),
				Bitmap.Config.ARGB_8888);
	}

	private static Result decodeOnce(LuminanceSource source, Map<DecodeHintType, ?> hints) {
		// A fresh reader per attempt, with the hints applied, means no reader state is shared
		// between calls.
		MultiFormatReader reader = new MultiFormatReader();
		reader.setHints(hints);
		try {
			return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException e) {
			return null;
		} finally {
			reader.reset();
		}
	}

	/**
	 * 亮度数据顺时针旋转90度
	 */
	private static LuminanceSource rotate(LuminanceSource source) {
		int width = source.getWidth();
		int height = source.getHeight();
		byte[] matrix = source.getMatrix();
		byte[] rotated = new byte[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Source pixel (x, y) moves to row x, column height-1-y of an image height pixels
				// wide; for a 3x2 source, (0,0) lands at index 1 and (2,1) at index 4.
				rotated[x * height + height - 1 - y] = matrix[y * width + x];
			}
		}
		return new PlanarYUVLuminanceSource(rotated, height, width, 0, 0, height, width, false);
	}
}
