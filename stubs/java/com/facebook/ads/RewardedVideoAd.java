// Stand-in for the Facebook Audience Network SDK (com.facebook.ads): a rewarded video ad of one placement.
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd implements Ad {
    private final String placementId;
    private RewardedVideoAdListener listener;
    private boolean loaded;
    private boolean destroyed;

    public RewardedVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    /** a(listener): sets the listener of this ad's events. */
    public void a(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    /** a(): loads the video; the result is posted to the listener on the main thread. */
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
                    listener.onAdLoaded(RewardedVideoAd.this);
                } else {
                    listener.onError(RewardedVideoAd.this, AdRequests.noFill());
                }
            }
        });
    }

    /** b(): plays the loaded video once; it completes and closes after SHOW_MILLIS. */
    public boolean b() {
        if (!d()) {
            return false;
        }
        loaded = false;
        AdRequests.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLoggingImpression(RewardedVideoAd.this);
                }
            }
        });
        AdRequests.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRewardedVideoCompleted();
                    listener.onRewardedVideoClosed();
                }
            }
        }, AdRequests.SHOW_MILLIS);
        return true;
    }

    /** c(): destroys the ad. */
    public void c() {
        destroyed = true;
        loaded = false;
        listener = null;
    }

    /** d(): whether a loaded video is ready to show. */
    public boolean d() {
        return loaded && !destroyed;
    }
}
