/*
 * File helpers for images: one copies a file into a directory it creates if needed, the other
 * shrinks an image in place to a bounded JPEG for upload. Both report success as a boolean and
 * close their streams through close, which ignores close errors.
 */
package com.bralaren.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 图片文件处理
 */
public class BitmapTools {

	private static final String TAG = "BitmapTools";
	/** 保存图片的最长边（像素） */
	private static final int MAX_SIDE = 1280;
	/** JPEG压缩质量 */
	private static final int QUALITY = 80;

	/**
	 * 复制文件，目标目录不存在时建好；成功返回true
	 */
	public static boolean copyFile(String oldPath, String newPath) {
		File src = new File(oldPath);
		// A missing source or a directory path fails at once.
		if (!src.isFile()) {
			return false;
		}
		File dst = new File(newPath);
		File parent = dst.getParentFile();
		// If mkdirs fails, opening the output throws and the copy returns false.
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new FileInputStream(src);
			out = new FileOutputStream(dst);
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return true;
		} catch (IOException e) {
			Log.e(TAG, "copyFile " + oldPath + " -> " + newPath, e);
			return false;
		} finally {
			close(in);
			close(out);
		}
	}

	/**
	 * 把图片文件缩小到最长边不超过MAX_SIDE，按JPEG压缩后存回原文件（供上传）；成功返回true
	 */
	public static boolean saveImage(String path) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		// This pass reads only the bounds, not the pixels, so a file that is not a decodable image
		// gives no size and fails below.
		BitmapFactory.decodeFile(path, opts);
		if (opts.outWidth <= 0 || opts.outHeight <= 0) {
			return false;
		}
		int sample = 1;
		// Power-of-two sample: a 4000x3000 image needs 4 (4000/2 = 2000 is over 1280, 4000/4 =
		// 1000 is not), giving about 1000x750.
		while (Math.max(opts.outWidth, opts.outHeight) / sample > MAX_SIDE) {
			sample *= 2;
		}
		opts = new BitmapFactory.Options();
		opts.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
		if (bitmap == null) {
			return false;
		}
		OutputStream out = null;
		try {
			// Overwrites the source file; the pixels are already decoded in memory.
			out = new BufferedOutputStream(new FileOutputStream(path));
			return bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
		} catch (IOException e) {
			Log.e(TAG, "saveImage " + path, e);
			return false;
		} finally {
			close(out);
			// The bitmap is freed in every outcome, after the stream is closed.
			bitmap.recycle();
		}
	}

	private static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException ignored) {
			}
		}
	}
}
