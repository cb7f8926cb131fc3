/*
 * Base of the rewarded video adapters. The mediator sets a RewardVideoAdListener, calls loadAd
 * with extras, checks isAdLoaded, then calls show. The listener receives load results, display,
 * click, completion of the reward and close, and onDestroy releases the network's objects.
 */
package com.zalvilor.android.adsdk.ads.mediator.iadapter;

import android.content.Context;

import java.util.Map;

/**
 * A rewarded video adapter of one ad network.
 */
public abstract class HawkRewardVideoAdapter {

    public interface RewardVideoAdListener {
        void onAdLoaded();

        void onAdFailedLoad(int errorCode);

        void onAdClicked();

        /**
         * The callback that marks the reward as earned, apart from onAdClosed.
         */
        void onRewardedVideoCompleted();

        void onAdClosed();

        void onAdShow();
    }

    private RewardVideoAdListener adListener;

    public RewardVideoAdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(RewardVideoAdListener adListener) {
        this.adListener = adListener;
    }

    public abstract void loadAd(Context context, Map<String, Object> extras);

    public abstract void show();

    public abstract boolean isAdLoaded();

    public abstract void onDestroy();

    public abstract String getSdkName();

    public abstract int getSdkType();

    public abstract boolean isUseable();
}
