package com.zalvilor.android.adsdk.ads.mediator.iadapter;

/**
 * What a banner or interstitial adapter tells the mediator.
 */
public interface HawkAdapterListener {
    void onAdLoaded(HawkBaseAdapter adapter);

    void onAdFailedToLoad(HawkBaseAdapter adapter, int errorCode);

    void onAdClicked(HawkBaseAdapter adapter);

    void onAdOpened(HawkBaseAdapter adapter);

    void onAdClosed(HawkBaseAdapter adapter);

    void onAdLeftApplication(HawkBaseAdapter adapter);
}
