// Stand-in for the BralaVo ad SDK (com.bralavo.b.b): a_2 is the native ad loader of one placement.
package com.bralavo.b.b;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.bralavo.a.a.b_2;
import com.bralavo.a.a.c_2;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
	private static int serial;

	private final String placementId;
	private final int count;
	private c_2 listener;
	private View registeredView;
	private boolean destroyed;

	/** a_2(context, placement, count): a loader of up to count ads per load for the placement. */
	public a_2(Context context, String placementId, int count) {
		this.placementId = placementId;
		this.count = count;
	}

	/** a(listener): sets the listener of the next loads. */
	public void a(c_2 listener) {
		this.listener = listener;
	}

	/** a(): loads a batch of ads; the result is posted to the listener on the main thread. */
	public void a() {
		if (destroyed) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (destroyed || listener == null) {
					return;
				}
				if (placementId == null || placementId.trim().length() == 0) {
					listener.onLoadError(new b_2(b_2.NO_FILL, "No fill"));
					return;
				}
				listener.onAdfilled();
				List<com.bralavo.a.a.a_2> ads = new ArrayList<>();
				for (int i = 0; i < count; i++) {
					ads.add(new com.bralavo.a.a.a_2(placementId + "_" + (++serial)));
				}
				listener.onAdLoaded(ads);
			}
		});
	}

	/** a(ad, view): makes the view open the ad when clicked, telling the listener. */
	public void a(final com.bralavo.a.a.a_2 ad, View view) {
		b();
		if (ad == null || view == null) {
			return;
		}
		registeredView = view;
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onAdClickStart(ad);
					listener.onAdClicked(ad);
					listener.onAdClickEnd(ad);
				}
			}
		});
	}

	/** b(): unregisters the view registered last. */
	public void b() {
		if (registeredView != null) {
			registeredView.setOnClickListener(null);
			registeredView = null;
		}
	}

	/** c(): destroys the loader. */
	public void c() {
		b();
		destroyed = true;
		listener = null;
	}
}
