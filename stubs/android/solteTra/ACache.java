/*
 * Stand-in for the ACache file cache of the unserved solteTra library (solteTra.ACache).
 * Why: no registry here serves the library. A working file cache: one file a key in the app's
 * cache folder "ACache"; get(Context) gives the one cache of that folder.
 */
package solteTra;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

public class ACache {

	private static final Charset UTF8 = Charset.forName("UTF-8");
	private static final Map<String, ACache> caches = new HashMap<String, ACache>();

	private final File dir;

	private ACache(File dir) {
		this.dir = dir;
		dir.mkdirs();
	}

	public static synchronized ACache get(Context ctx) {
		File dir = new File(ctx.getCacheDir(), "ACache");
		ACache cache = caches.get(dir.getAbsolutePath());
		if (cache == null) {
			cache = new ACache(dir);
			caches.put(dir.getAbsolutePath(), cache);
		}
		return cache;
	}

	private File file(String key) {
		return new File(dir, String.valueOf(key.hashCode()));
	}

	/** Keeps value under key, replacing what was there. */
	public synchronized void put(String key, String value) {
		File f = file(key);
		OutputStream out = null;
		try {
			out = new FileOutputStream(f);
			out.write(value.getBytes(UTF8));
		} catch (IOException e) {
			f.delete();
		} finally {
			close(out);
		}
	}

	/** The value kept under key, null when there is none. */
	public synchronized String getAsString(String key) {
		File f = file(key);
		if (!f.exists()) {
			return null;
		}
		InputStream in = null;
		try {
			in = new FileInputStream(f);
			byte[] data = new byte[(int) f.length()];
			int off = 0;
			int n;
			while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
				off += n;
			}
			return new String(data, 0, off, UTF8);
		} catch (IOException e) {
			return null;
		} finally {
			close(in);
		}
	}

	public synchronized boolean remove(String key) {
		return file(key).delete();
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
