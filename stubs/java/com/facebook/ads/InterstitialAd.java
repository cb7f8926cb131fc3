// Stand-in for the Facebook Audience Network SDK (com.facebook.ads): a full-screen interstitial ad of one placement.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;
    private boolean showing;
    private boolean destroyed;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    /** a(listener): sets the listener of this ad's events. */
    public void a(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** a(): loads the ad; the result is posted to the listener on the main thread. */
    public void a() {
        if (destroyed) {
            return;
        }
        AdRequests.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || listener == null) {
                    return;
                }
                if (AdRequests.usable(placementId)) {
                    loaded = true;
                    listener.onAdLoaded(InterstitialAd.this);
                } else {
                    listener.onError(InterstitialAd.this, AdRequests.noFill());
                }
            }
        });
    }

    /** b(): destroys the ad. */
    public void b() {
        destroyed = true;
        loaded = false;
        listener = null;
    }

    /** c(): whether a loaded ad is ready to show. */
    public boolean c() {
        return loaded && !destroyed;
    }

    /** d(): shows the loaded ad once; it is displayed now and dismissed after SHOW_MILLIS. */
    public boolean d() {
        if (!c() || showing) {
            return false;
        }
        loaded = false;
        showing = true;
        AdRequests.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInterstitialDisplayed(InterstitialAd.this);
                    listener.onLoggingImpression(InterstitialAd.this);
                }
            }
        });
        AdRequests.postDelayed(new Runnable() {
            @Override
            public void run() {
                showing = false;
                if (listener != null) {
                    listener.onInterstitialDismissed(InterstitialAd.this);
                }
            }
        }, AdRequests.SHOW_MILLIS);
        return true;
    }
}
