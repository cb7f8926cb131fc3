// Stand-in for the InMobi SDK (com.inmobi.ads): a native ad of one placement.
package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InMobiNative {

    public interface NativeAdListener {
        void onAdLoadSucceeded(InMobiNative ad);

        void onAdLoadFailed(InMobiNative ad, InMobiAdRequestStatus status);

        void onAdFullScreenDismissed(InMobiNative ad);

        void onAdFullScreenWillDisplay(InMobiNative ad);

        void onAdFullScreenDisplayed(InMobiNative ad);

        void onUserWillLeaveApplication(InMobiNative ad);

        void onAdImpressed(InMobiNative ad);

        void onAdClicked(InMobiNative ad);

        void onMediaPlaybackComplete(InMobiNative ad);

        void onAdStatusChanged(InMobiNative ad);

        void onUserSkippedMedia(InMobiNative ad);
    }

    private final long placementId;
    private final NativeAdListener listener;
    private String adTitle;
    private boolean destroyed;

    public InMobiNative(Context context, long placementId, NativeAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    /** Loads the ad; the result is posted to the listener on the main thread. */
    public void load() {
        if (destroyed) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                if (placementId <= 0) {
                    listener.onAdLoadFailed(InMobiNative.this, InMobiAdRequestStatus.noFill(placementId));
                    return;
                }
                adTitle = "InMobi ad " + placementId;
                listener.onAdLoadSucceeded(InMobiNative.this);
            }
        });
    }

    /** The loaded ad's title, null before a load fills or after destroy. */
    public String getAdTitle() {
        return adTitle;
    }

    public void destroy() {
        destroyed = true;
        adTitle = null;
    }
}
