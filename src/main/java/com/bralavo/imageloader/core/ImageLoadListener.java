package com.bralavo.imageloader.core;

import android.graphics.Bitmap;

/**
 * Result of ImageLoader.load, told on the main thread.
 */
public interface ImageLoadListener {

	void onLoadSuccess(Bitmap bitmap, String desUrl);

	void onLoadFailed(String url, String desUrl);
}
