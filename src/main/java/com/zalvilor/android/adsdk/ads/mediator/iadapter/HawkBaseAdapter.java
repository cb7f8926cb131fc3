/*
 * Base of the interstitial adapters. The mediator sets a HawkAdapterListener, requests an ad,
 * checks isLoaded, then calls showInterstitial. Each subclass names its network by type and name,
 * and isUseable tells the mediator whether the adapter can be tried.
 */
package com.zalvilor.android.adsdk.ads.mediator.iadapter;

import android.content.Context;
import android.os.Bundle;

import com.zalvilor.android.adsdk.ads.mediator.HawkAdRequest;

/**
 * An interstitial (and, with BannerAdapter, banner) adapter of one ad network.
 */
public abstract class HawkBaseAdapter {
    /**
     * Kept by the base class so every subclass reports load, click and close events to the same
     * listener.
     */
    private HawkAdapterListener hawkAdapterListener;

    public HawkAdapterListener getHawkAdapterListener() {
        return hawkAdapterListener;
    }

    public void setHawkAdapterListener(HawkAdapterListener hawkAdapterListener) {
        this.hawkAdapterListener = hawkAdapterListener;
    }

    public abstract int getSdkType();

    public abstract String getSdkName();

    public abstract boolean isUseable();

    public abstract void requestInterstitialAd(Context context, Bundle serverParameters, HawkAdRequest hawkAdRequest,
                                               Bundle adNetworkExtras);

    /**
     * The returned boolean reports whether the ad was shown.
     */
    public abstract boolean showInterstitial();

    public abstract boolean isLoaded();

    public abstract void onDestroy();
}
