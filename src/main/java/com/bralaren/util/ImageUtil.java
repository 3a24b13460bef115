/*
 * Bitmap helpers for scaling, snapshotting a view, centre-cropping to a target ratio, saving as
 * JPEG and building a byte command stream. Bitmap2PosCmd packs Pos.getBitmapDots output one bit
 * per dot, with rows padded to whole bytes. It then runs dotPixel2PosCmd twice: first with a null
 * buffer to measure the length, then to fill an array of exactly that size.
 */
package com.bralaren.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.view.View;

import com.lvrenyang.io.Pos;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {
	/**
	 * 调整bitmap尺寸
	 * 
	 * @param bitmap
	 * @param w
	 * @param h
	 * @return
	 */
	public static Bitmap resizeImage(Bitmap bitmap, int w, int h) {
		Bitmap BitmapOrg = bitmap;
		int width = BitmapOrg.getWidth();
		int height = BitmapOrg.getHeight();
		int newWidth = w;
		int newHeight = h;

		// Each scale factor is target over source on its axis, so the aspect ratio follows w and
		// h: 200x100 resized to 100x100 gives 0.5 and 1.0, squashing the width only.
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;

		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		Bitmap resizedBitmap = Bitmap.createBitmap(BitmapOrg, 0, 0, width, height, matrix, true);
		return resizedBitmap;
	}

	/**
	 * 根据view获得Bitmap
	 * 
	 * @param view
	 *            目标显示的view
	 * @return Bitmap对象
	 */
	public static Bitmap getViewBitmap(View view) {
		view.clearFocus();
		view.setPressed(false);

		boolean willNotCache = view.willNotCacheDrawing();
		view.setWillNotCacheDrawing(false);
		int color = view.getDrawingCacheBackgroundColor();
		view.setDrawingCacheBackgroundColor(Color.TRANSPARENT);

		// A cache built with another background colour is dropped so that buildDrawingCache
		// redraws it on a transparent background.
		if (color != Color.TRANSPARENT) {
			view.destroyDrawingCache();
		}
		view.buildDrawingCache();
		Bitmap cacheBitmap = view.getDrawingCache();
		if (cacheBitmap == null) {
			return null;
		}

		// Copied because the cache bitmap is destroyed on the next line; the view's cache flag and
		// colour are then restored.
		Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);
		view.destroyDrawingCache();
		view.setWillNotCacheDrawing(willNotCache);
		view.setDrawingCacheBackgroundColor(color);
		return bitmap;
	}

	/***
	 * 裁剪图片
	 */
	public static Bitmap imageCropAll(Bitmap bitmap, int specifiedWidth, int specifiedHeight, boolean recycle) {
		if (bitmap == null) {
			return null;
		}
 
		int outputX = specifiedWidth;
		int outputY = specifiedHeight;
		int bw = bitmap.getWidth();
		int bh = bitmap.getHeight();

		int cutX, cutY, cutW, cutH;

		// Keeps the largest centred region with the target ratio, using integer division: a
		// 400x300 source cropped for 100x100 takes the else branch, giving cutX 50, cutY 0 and a
		// 300x300 region.
		if (bw > bh) //图片宽度大于高度
		{
			if (bh > (bw * outputY) / outputX) {
				cutX = 0;
				cutY = (bh - (bw * outputY) / outputX) / 2;
				cutW = bw;
				cutH = (bw * outputY) / outputX;
			} else {
				cutX = (bw - (bh * outputX) / outputY) / 2;
				cutY = 0;
				cutW = (bh * outputX) / outputY;
				cutH = bh;
			}
		} 
		else 
		{
			// 竖图按目标宽高比裁剪
			if (bw > (bh * outputX) / outputY) 
			{
				cutX = (bw - (bh * outputX) / outputY) / 2;
				cutY = 0;
				cutW = (bh * outputX) / outputY;
				cutH = bh;
			} 
			else 
			{
				cutX = 0;
				cutY = (bh - (bw * outputY) / outputX) / 2;
				cutW = bw;
				cutH = (bw * outputY) / outputX;
			}

		}

		Bitmap croppedImage = Bitmap.createBitmap(bitmap, cutX, cutY, cutW, cutH, null, true);
		// 是否需要回收原始图片
		if (recycle && (bitmap != null) && !bitmap.equals(croppedImage) && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}

		return croppedImage;
	}

	private static boolean memcmp(byte[] arr1, int start1, byte[] arr2, int start2, int count) {
		if (((start1 + count) > arr1.length) || ((start2 + count) > arr2.length)) {
			return false;
		}
		for (int i = 0; i < count; ++i) {
			if (arr1[start1 + i] != arr2[start2 + i]) {
				return false;
			}
		}
		return true;
	}

	private static int dotPixel2PosCmd(byte[] array, byte[] buffer, int width, int height) {
		int total = 0;
		if (array != null) {
			int widthByte = (width + 7) / 8;
			for (int i = 0; i < height;) {
				int repeat = 1;
				for (int j = i + 1; j < height; ++j) {
					// repeat is tested before it grows, so a run stops at 251 rows and still fits
					// the one-byte count in the header.
					if (memcmp(array, i * widthByte, array, j * widthByte, widthByte & 0xff) == true && repeat <= 250) {
						++repeat;
					} else {
						break;
					}
				}

				byte[] arr = new byte[widthByte & 0xff];
				System.arraycopy(array, i * widthByte, arr, 0, widthByte & 0xff);
				// left and right end up as the first and last non-zero byte; an all-zero row keeps
				// both at 0 and still emits one byte.
				int left = 0, right = 0;
				{
					boolean flag = false;
					for (int j = 0; j < (widthByte & 0xff); ++j) {
						if (arr[j] != 0 && flag == false) {
							flag = true;
							left = j;
						}
						if (arr[j] != 0) {
							right = j;
						}
					}
				}

				// Each record is these six header bytes plus the trimmed span: with widthByte 3,
				// the row {0,0x0F,0} repeated 3 times gives 1f 4c 01 03 03 01 and one data byte, 7
				// bytes in all.
				byte[] head = new byte[] { 0x1f, 0x4c, (byte) ((right - left + 1) & 0xff), (byte) (widthByte & 0xff),
						(byte) (repeat & 0xff), (byte) (left & 0xff) };

				byte[] part = new byte[right - left + 1];
				System.arraycopy(arr, left, part, 0, right - left + 1);

				byte[] arr1 = new byte[head.length + part.length];

				System.arraycopy(head, 0, arr1, 0, head.length);

				NativeUtil.EncodeBuffer(part);

				System.arraycopy(part, 0, arr1, head.length, part.length);

				// With a null or too-small buffer nothing is written, but total still grows, which
				// is how the first pass measures the size.
				if (buffer != null && total + arr1.length <= buffer.length) {
					System.arraycopy(arr1, 0, buffer, total, arr1.length);
				}
				total += arr1.length;

				// 跳过已合并的重复行
				if (repeat != 0) {
					i += repeat;
				} else {
					i += 1;
				}
			}
		}

		return total;
	}

	public static byte[] Bitmap2PosCmd(Bitmap bitmap, int desiredWidth, boolean needCompress) {
		byte[] result = null;

		// 宽度按8的倍数对齐
		int alignedWidth = (desiredWidth + 7) / 8 * 8;
		// Height scales with the aligned width: a 500x250 bitmap at desiredWidth 383 aligns to 384
		// and gives 192 rows.
		int desiredHeight = bitmap.getHeight() * alignedWidth / bitmap.getWidth();

		boolean[] dots = Pos.getBitmapDots(bitmap, desiredWidth, needCompress);

		int widthByte = ((alignedWidth + 7) / 8);
		byte[] result_buf = new byte[widthByte * desiredHeight];
		for (int j = 0; j < desiredHeight; ++j) {
			for (int i = 0; i < alignedWidth; ++i) {
				if (dots[j * alignedWidth + i] == true) {
					// Packs dots most significant bit first: dot 10 of a row sets mask 0x20 in
					// byte 1.
					result_buf[j * widthByte + (i) / 8] |= (0x80 >> ((i) & 0x07));
				}
			}
		}

		// The first pass measures with a null buffer and the second fills an array of that exact
		// length; a length of zero leaves result null.
		int length = dotPixel2PosCmd(result_buf, null, alignedWidth, desiredHeight);

		if (length > 0) {
			result = new byte[length];
			dotPixel2PosCmd(result_buf, result, alignedWidth, desiredHeight);
		}

		return result;
	}

	/**
	 * 保存文件
	 * 
	 * @param bitmap
	 * @param path
	 */
	public static File saveBitmapFile(Bitmap bitmap, String path) {
		File file = new File(path);// 将要保存图片的路径
		try {
			BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			bos.flush();
			bos.close();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return file;
	}

}
