/*
 * Loads a bitmap for a URL off the main thread and hands it back on the main thread. load() looks
 * the URL up in an LRU memory cache, then queues a job on one worker thread that reuses the cached
 * bitmap if it has not been recycled, or else decodes the URL. A decoded bitmap is put in the
 * cache, and the result is posted to the main Handler. One worker thread and one main queue keep
 * the callbacks in the order load() was called.
 */
package com.bralavo.imageloader.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads http(s) and file URLs into bitmaps on a worker thread, keeps them in a memory cache and
 * tells the listener on the main thread, in the order the loads were asked for.
 */
public class ImageLoader {

	/**
	 * Created lazily inside the synchronized getInstance, so there is one loader for the process.
	 */
	private static ImageLoader instance;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final ExecutorService worker = Executors.newSingleThreadExecutor();
	private final LruCache<String, Bitmap> memoryCache;

	private ImageLoader() {
		// The cache budget is an eighth of the maximum heap, counted in KB. For example, a 256 MB
		// heap gives 262144 KB / 8 = 32768 KB.
		int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
		memoryCache = new LruCache<String, Bitmap>(maxKb) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// The +1 makes even a bitmap under 1 KB cost something. A 100x100 ARGB_8888 bitmap
				// is 40000 bytes, so it counts as 39 + 1 = 40 KB.
				return bitmap.getByteCount() / 1024 + 1;
			}
		};
	}

	public static synchronized ImageLoader getInstance(Context context) {
		if (instance == null) {
			instance = new ImageLoader();
		}
		return instance;
	}

	public void load(final String url, final ImageLoadListener listener) {
		// The cache is read on the caller's thread. An empty or null URL skips the cache, then
		// fails in decode() and reaches onLoadFailed.
		final Bitmap cached = TextUtils.isEmpty(url) ? null : memoryCache.get(url);
		worker.execute(new Runnable() {
			@Override
			public void run() {
				// Cached results also go through the worker, so results keep the asking order.
				final Bitmap bitmap = cached != null && !cached.isRecycled() ? cached : decode(url);
				if (bitmap != null) {
					// Putting a bitmap that came from the cache back in marks it as most recently
					// used.
					memoryCache.put(url, bitmap);
				}
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (bitmap != null) {
							listener.onLoadSuccess(bitmap, url);
						} else {
							listener.onLoadFailed(url, url);
						}
					}
				});
			}
		});
	}

	/**
	 * Returns null for an empty URL, a scheme other than file, http or https, a path that is not a
	 * regular file, a non-200 response, data BitmapFactory cannot decode, or any exception.
	 */
	private static Bitmap decode(String url) {
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		try {
			Uri uri = Uri.parse(url);
			String scheme = uri.getScheme();
			if ("file".equals(scheme)) {
				File file = new File(uri.getPath());
				if (!file.isFile()) {
					return null;
				}
				try (InputStream in = new FileInputStream(file)) {
					return BitmapFactory.decodeStream(in);
				}
			}
			if ("http".equals(scheme) || "https".equals(scheme)) {
				HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
				// Waits at most 10 s to connect and 15 s between reads, so one stalled server
				// cannot block the single worker thread for long.
				connection.setConnectTimeout(10000);
				connection.setReadTimeout(15000);
				try {
					if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
						return null;
					}
					try (InputStream in = connection.getInputStream()) {
						return BitmapFactory.decodeStream(in);
					}
				} finally {
					// Runs on every exit from the try, including the early non-200 return.
					connection.disconnect();
				}
			}
		} catch (Exception e) {
		}
		return null;
	}
}
