/*
 * handleClick drops a click that fails its checks and posts the rest to the main looper. open()
 * then starts the Play Store app's page, falls back to the web page, and finally tells the
 * listener. The context and listener are held until release() nulls them. open() checks the
 * context again because release can run between the post and the run.
 */
package com.mpcore.common.click;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.bralavo.ad.listener.NativeAdLoadListener;
import com.mpcore.common.entity.Campaign;

/**
 * Opens a clicked campaign's store page and tells the placement's listener. The page opens on the
 * main thread's next turn; pause() and release() drop a click that has not opened yet.
 */
public class AdClickHandler {

	private static final String TAG = "AdClickHandler";

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final String placementId;
	private Context context;
	private NativeAdLoadListener listener;
	private boolean clickable = true;

	public AdClickHandler(Context context, String placementId) {
		this.context = context;
		this.placementId = placementId;
	}

	public void setListener(NativeAdLoadListener listener) {
		this.listener = listener;
	}

	public void setClickable(boolean clickable) {
		this.clickable = clickable;
	}

	public void handleClick(final Campaign campaign) {
		// A click is ignored while the handler is not clickable, after release, and for a null
		// campaign or an empty package name.
		if (!clickable || context == null || campaign == null || TextUtils.isEmpty(campaign.getPackageName())) {
			return;
		}
		// A second tap before the page opens replaces the first.
		handler.removeCallbacksAndMessages(null);
		handler.post(new Runnable() {
			@Override
			public void run() {
				open(campaign);
			}
		});
	}

	private void open(Campaign campaign) {
		if (context == null) {
			return;
		}
		Log.i(TAG, "click " + placementId + " " + campaign.getPackageName());
		try {
			context.startActivity(storeIntent("market://details?id=" + campaign.getPackageName()));
		} catch (ActivityNotFoundException e) {
			context.startActivity(storeIntent("https://play.google.com/store/apps/details?id=" + campaign.getPackageName()));
		}
		// The listener hears the click only after a store page has been started.
		if (listener != null) {
			listener.onAdClick(campaign);
		}
	}

	private static Intent storeIntent(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// NEW_TASK lets the page start from a context that is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	public void pause() {
		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * After release, handleClick returns early because the context is null, and a click still
	 * queued is removed.
	 */
	public void release() {
		pause();
		listener = null;
		context = null;
	}
}
