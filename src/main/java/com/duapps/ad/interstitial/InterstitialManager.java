/*
 * A process-wide map from placement id to the one ad waiting to be shown. Because its methods are
 * synchronized, setAd, getAd and clear can run on different threads. Calling setAd again for the
 * same placement replaces the earlier ad.
 */
package com.duapps.ad.interstitial;

import com.duapps.ad.entity.nativead.NativeAdData;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands the ad to show from InterstitialAd to InterstitialAdActivity, keyed by placement id.
 */
public class InterstitialManager {
    private static final InterstitialManager INSTANCE = new InterstitialManager();
    private final Map<Integer, NativeAdData> ads = new HashMap<>();

    public static InterstitialManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setAd(int placementId, NativeAdData ad) {
        ads.put(placementId, ad);
    }

    public synchronized NativeAdData getAd(int placementId) {
        return ads.get(placementId);
    }

    /**
     * After this call, getAd for the placement returns null.
     */
    public synchronized void clear(int placementId) {
        ads.remove(placementId);
    }
}
