// Stand-in for the InMobi SDK (com.inmobi.ads): a full-screen interstitial ad of one placement.
package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class InMobiInterstitial {
    /** How long a shown interstitial stays up before it is dismissed. */
    static final long SHOW_MILLIS = 5000;

    public interface InterstitialAdListener2 {
        void onAdRewardActionCompleted(InMobiInterstitial ad, Map<Object, Object> rewards);

        void onAdLoadSucceeded(InMobiInterstitial ad);

        void onAdLoadFailed(InMobiInterstitial ad, InMobiAdRequestStatus status);

        void onAdDisplayFailed(InMobiInterstitial ad);

        void onAdWillDisplay(InMobiInterstitial ad);

        void onAdDisplayed(InMobiInterstitial ad);

        void onAdInteraction(InMobiInterstitial ad, Map<Object, Object> params);

        void onAdReceived(InMobiInterstitial ad);

        void onAdDismissed(InMobiInterstitial ad);

        void onUserLeftApplication(InMobiInterstitial ad);
    }

    private final long placementId;
    private final InterstitialAdListener2 listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ready;
    private boolean showing;

    public InMobiInterstitial(Context context, long placementId, InterstitialAdListener2 listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    /** Loads the ad; the result is posted to the listener on the main thread. */
    public void load() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // No request is made: each positive placement id always fills and any other id
                // fails as no fill, where the SDK asks its servers for an ad.
                if (placementId <= 0) {
                    listener.onAdLoadFailed(InMobiInterstitial.this, InMobiAdRequestStatus.noFill(placementId));
                    return;
                }
                listener.onAdReceived(InMobiInterstitial.this);
                ready = true;
                listener.onAdLoadSucceeded(InMobiInterstitial.this);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /** Shows the loaded ad once: it is displayed now and dismissed after SHOW_MILLIS. */
    public void show() {
        if (!ready || showing) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onAdDisplayFailed(InMobiInterstitial.this);
                }
            });
            return;
        }
        ready = false;
        showing = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdWillDisplay(InMobiInterstitial.this);
                listener.onAdDisplayed(InMobiInterstitial.this);
            }
        });
        // Dismissal comes by timer here, SHOW_MILLIS after show, so with 5000 the ad closes five
        // seconds later; in the SDK it waits for the user to close the ad.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showing = false;
                listener.onAdDismissed(InMobiInterstitial.this);
            }
        }, SHOW_MILLIS);
    }
}
