/*
 * Stand-in for the unserved Luban image compressor (luban.Luban).
 * Why: no registry here serves the library. It really compresses: the picture loaded is decoded,
 * scaled down so that its longer side is at most MAX_SIDE pixels (smaller pictures keep their
 * size), and written as a JPEG of quality QUALITY to
 * <cache>/luban_disk_cache/<filename>.jpg, in the background; the listener hears onStart, then
 * onSuccess with the written file or onError, on the main thread.
 */
package luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class Luban {

	public static final int MAX_SIDE = 1280;
	public static final int QUALITY = 60;
	static final String CACHE_DIR = "luban_disk_cache";

	private final Context context;
	private final Handler main = new Handler(Looper.getMainLooper());
	private OnCompressListener listener;
	private File file;
	private String filename;

	private Luban(Context context) {
		this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
	}

	public static Luban get(Context context) {
		return new Luban(context);
	}

	public Luban setCompressListener(OnCompressListener listener) {
		this.listener = listener;
		return this;
	}

	public Luban load(File file) {
		this.file = file;
		return this;
	}

	/** Name of the written file, without ".jpg". */
	public Luban setFilename(String filename) {
		this.filename = filename;
		return this;
	}

	public void launch() {
		final File source = file;
		final String name = filename;
		final OnCompressListener l = listener;
		if (l != null) {
			l.onStart();
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final File out = compress(source, name);
					post(l, out, null);
				} catch (final Throwable e) {
					post(l, null, e);
				}
			}
		}, "Luban").start();
	}

	private void post(final OnCompressListener l, final File out, final Throwable error) {
		if (l == null) {
			return;
		}
		main.post(new Runnable() {
			@Override
			public void run() {
				if (error == null) {
					l.onSuccess(out);
				} else {
					l.onError(error);
				}
			}
		});
	}

	File compress(File source, String name) throws IOException {
		if (source == null || !source.isFile()) {
			throw new FileNotFoundException("no picture to compress: " + source);
		}
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(source.getAbsolutePath(), bounds);
		if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
			throw new IOException("not a picture: " + source);
		}
		int longer = Math.max(bounds.outWidth, bounds.outHeight);
		// 先按 2 的幂缩小解码，再精确缩放
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inSampleSize = 1;
		while (longer / (opts.inSampleSize * 2) >= MAX_SIDE) {
			opts.inSampleSize *= 2;
		}
		Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), opts);
		if (bitmap == null) {
			throw new IOException("cannot decode " + source);
		}
		Matrix matrix = new Matrix();
		int decodedLonger = Math.max(bitmap.getWidth(), bitmap.getHeight());
		if (decodedLonger > MAX_SIDE) {
			float scale = MAX_SIDE / (float) decodedLonger;
			matrix.postScale(scale, scale);
		}
		if (!matrix.isIdentity()) {
			Bitmap scaled = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
			if (scaled != bitmap) {
				bitmap.recycle();
				bitmap = scaled;
			}
		}
		File dir = new File(context.getCacheDir(), CACHE_DIR);
		if (!dir.isDirectory() && !dir.mkdirs()) {
			throw new IOException("cannot make " + dir);
		}
		String base = name == null || name.length() == 0 ? String.valueOf(System.currentTimeMillis()) : name;
		File out = new File(dir, base + ".jpg");
		FileOutputStream stream = new FileOutputStream(out);
		try {
			if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream)) {
				throw new IOException("cannot write " + out);
			}
		} finally {
			stream.close();
			bitmap.recycle();
		}
		return out;
	}
}
