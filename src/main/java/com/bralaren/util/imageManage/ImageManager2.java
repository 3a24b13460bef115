/*
 * Loads images from http URLs or local file paths on a three-thread pool and shows them in
 * ImageViews on the main thread. One process-wide instance holds an LRU memory cache of decoded
 * bitmaps, keyed by the URL string. displayImage tags the view with the URL and serves a cache hit
 * at once. Otherwise it queues load, caches a successful result and posts it back, where show
 * drops it if the view's tag has changed.
 */
package com.bralaren.util.imageManage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import com.bralaren.util.ServerUrl;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片加载：网络地址（http…）或本地文件，后台读取后显示到ImageView，读过的图片缓存在内存里
 */
public class ImageManager2 {

	private static final String TAG = "ImageManager2";
	private static ImageManager2 instance;

	private final LruCache<String, Bitmap> memoryCache;
	private final ExecutorService executor = Executors.newFixedThreadPool(3);
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * 图片显示到ImageView后回调
	 */
	public interface ImageCallback {
		void onImageLoaded(ImageView imageView, Bitmap bitmap);
	}

	private ImageManager2() {
		// The cache may use an eighth of the VM's maximum heap, counted in bytes because sizeOf
		// returns each bitmap's byte count; a 256 MB heap allows 32 MB.
		int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
		memoryCache = new LruCache<String, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getByteCount();
			}
		};
	}

	public static synchronized ImageManager2 getInstance(Context context) {
		if (instance == null) {
			instance = new ImageManager2();
		}
		return instance;
	}

	/**
	 * 把url（网络地址或本地路径）的图片显示到imageView。
	 * defaultResId大于0时，加载期间和加载失败时显示它；callback可为null
	 */
	public void displayImage(final ImageView imageView, final String url, final int defaultResId,
			final ImageCallback callback) {
		// The tag must be set before any async work, so show can later compare it with the URL of
		// the finished load.
		imageView.setTag(url);
		Bitmap cached = memoryCache.get(url);
		if (cached != null) {
			show(imageView, url, cached, callback);
			return;
		}
		// After a failed load the placeholder stays, since nothing replaces it; without
		// defaultResId the view keeps its previous image while loading.
		if (defaultResId > 0) {
			imageView.setImageResource(defaultResId);
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = load(url);
				if (bitmap != null) {
					// Only successful decodes are cached, so a failed URL is tried again on the
					// next display call.
					memoryCache.put(url, bitmap);
				}
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (bitmap != null) {
							show(imageView, url, bitmap, callback);
						} else {
							Log.w(TAG, "图片加载失败: " + url);
						}
					}
				});
			}
		});
	}

	private void show(ImageView imageView, String url, Bitmap bitmap, ImageCallback callback) {
		// 列表里复用的ImageView已换成别的地址时不再显示
		if (!url.equals(imageView.getTag())) {
			return;
		}
		imageView.setImageBitmap(bitmap);
		// The callback runs only when the bitmap is actually set on the view.
		if (callback != null) {
			callback.onImageLoaded(imageView, bitmap);
		}
	}

	private Bitmap load(String url) {
		// Any url starting with "http", including https, goes over the network. Anything else is
		// decoded as a file path, which gives null for a missing or undecodable file.
		if (!url.startsWith("http")) {
			return BitmapFactory.decodeFile(url);
		}
		HttpURLConnection conn = null;
		InputStream in = null;
		try {
			// ServerUrl.of may swap the scheme, host and port, but the cache key stays the
			// original url.
			conn = (HttpURLConnection) new URL(ServerUrl.of(url)).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(30000);
			// A response other than 200 gives null, which displayImage logs as a failure.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			in = conn.getInputStream();
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			Log.w(TAG, "load " + url, e);
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException ignored) {
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
