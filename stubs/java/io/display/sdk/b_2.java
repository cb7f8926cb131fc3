// Stand-in for the Display.io SDK (io.display.sdk): b_2 is the base class of the SDK's event listener; each event names its placement.
package io.display.sdk;

import io.display.sdk.ads.a.h_2;

public class b_2 {
    public void onInit() {
    }

    public void onInitError(String placementId) {
    }

    public void onAdShown(String placementId) {
    }

    public void onAdFailedToShow(String placementId) {
    }

    /** No ad for the placement: its id is empty, missing or unusable. */
    public void onNoAds(String placementId) {
    }

    public void onAdCompleted(String placementId) {
    }

    public void onAdClose(String placementId) {
    }

    public void onAdClick(String placementId) {
    }

    public void onAdReady(String placementId) {
    }

    public void onRewardedVideoCompleted(String placementId, h_2.a_2 reward) {
    }
}
