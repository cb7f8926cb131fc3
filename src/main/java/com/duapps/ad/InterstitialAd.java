/*
 * Drives one interstitial placement. The constructor builds an AdLoader2 for the placement and
 * registers a local broadcast receiver; loadAd starts loading, and the load listener turns the
 * result into onAdReceive or onAdFail on the caller's listener. showAd then either lets the loader
 * show channel-9 ads itself, or stores the ad in InterstitialManager under the placement id and
 * starts InterstitialAdActivity. The receiver maps present and dismissed broadcasts for this
 * placement and ad back to listener callbacks. destroy undoes the loader, the manager entry and
 * the receiver registration.
 */
package com.duapps.ad;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import com.duapps.ad.base.AdLog;
import com.duapps.ad.entity.NativeAdEntity;
import com.duapps.ad.interstitial.InterstitialAction;
import com.duapps.ad.interstitial.InterstitialManager;
import com.duapps.ad.internal.utils.NetworkUtils;
import com.duapps.ad.stats.StatsReporter;

public class InterstitialAd {
    private Context context;
    private int placementId;
    private AdLoader2 adLoader;
    private InterstitialAdListener2 adListener;
    /**
     * NORMAL or SCREEN; it selects the loader's ad type string and is passed to the activity as
     * the "type" extra.
     */
    private Type screenType;
    private static final String TAG = "InterstitialAd";

    public enum Type {
        NORMAL, SCREEN
    }

    /**
     * Create a new InterstitialAd object.
     *
     * @param context     Context
     * @param placementId placement id
     */
    public InterstitialAd(Context context, int placementId, Type screenType) {
        // Defaults to requesting a single ad.
        this(context, placementId, 1, screenType);
    }

    /**
     * Create a new InterstitialAd object.
     *
     * @param context     Context
     * @param placementId placement id
     * @param adCount     ad count
     */
    public InterstitialAd(Context context, int placementId, int adCount, Type screenType) {
        this.context = context;
        this.placementId = placementId;
        this.screenType = screenType;
        // SCREEN maps to "interstitial_screen"; NORMAL, and also a null type, map to
        // "interstitial".
        String adType = (this.screenType == Type.SCREEN) ? "interstitial_screen" : "interstitial";
        adLoader = new AdLoader2(context, placementId, adCount, adType);
        // loadListener and adReceiver are field initializers, which run before this constructor
        // body, so both are already non-null here.
        adLoader.setListener(loadListener);
        // The receiver is registered at construction rather than at load time, and stays
        // registered until destroy.
        registerReceiver2();
    }

    private void registerReceiver2() {
        IntentFilter intentFilter = new IntentFilter();
        // Actions are scoped by placement id, so broadcasts for other placements never reach this
        // receiver.
        intentFilter.addAction(InterstitialAction.INTERSTITIAL_AD_PRESENT.actionFor(placementId));
        intentFilter.addAction(InterstitialAction.INTERSTITIAL_AD_DISMISSED.actionFor(placementId));
        LocalBroadcastManager.getInstance(context).registerReceiver(adReceiver, intentFilter);
    }

    private void unregisterReceiver2() {
        // A failure here is only logged, so destroy still goes on to clear the context.
        try {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(adReceiver);
        } catch (Exception e) {
            AdLog.info(TAG, "Something wrong happened when unregisterReceiver!");
        }
    }

    /**
     * Set interstitial ad listener
     *
     * @param adListener listener
     */
    public void setAdListener(InterstitialAdListener2 adListener) {
        this.adListener = adListener;
    }

    /**
     * Load ad
     */
    public void loadAd() {
        adLoader.load();
    }

    /**
     * Show interstitial ad
     */
    public void showAd() {
        // Without a network, the show is dropped after reporting, and no listener callback is
        // made.
        if(!NetworkUtils.isNetworkAvailable(context)){
            StatsReporter.reportNoNetwork(context,placementId);
            return;
        }
        AdLog.info(TAG, "getAdChannelType : " + adLoader.getAdChannelType() + ", getImpressionType : " + adLoader.getImpressionType() + ", mScreenStatus : " + screenType);
        // channel 9 is shown through the loader itself
        if (adLoader.getAdChannelType() == 9) {
            adLoader.registerView((View) null);
        } else {
            // The ad itself travels through the singleton keyed by placement id, while the intent
            // carries just the id and the screen type.
            InterstitialManager.getInstance().setAd(placementId, adLoader.getNativeAd());
            Intent intent = new Intent(context, InterstitialAdActivity.class);
            intent.putExtra("pid", placementId);
            intent.putExtra("type", screenType);
            // NEW_TASK is needed because the stored context may not be an Activity, and starting
            // an activity from a non-Activity context requires it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException nfe) {
                AdLog.warn(TAG, "InterstitialAdActivity not found, check your proguard file!");
            }
        }
    }

    /**
     * Does nothing; use {@link #destroy()} to release resources.
     */
    @Deprecated
    public void release() {
    }

    /**
     * Release all resources. After calling this method, this object should not be used anymore.
     */
    @Deprecated
    public void dispose() {
        destroy();
    }

    /**
     * Destroy all resources. After calling this method, this object should not be used anymore.
     */
    public void destroy() {
        // The receiver is unregistered before the context is cleared, because unregistering gets
        // the LocalBroadcastManager through that context.
        adLoader.destroy();
        InterstitialManager.getInstance().clear(placementId);
        unregisterReceiver2();
        context = null;
    }

    private AdLoadListener loadListener = new AdLoadListener() {
        @Override
        public void onError(AdLoader2 adLoader2, AdError adError) {
            AdLog.info(TAG, "load ad failed, error code(" + adError.getErrorCode() + ")!");
            if (adListener != null) {
                adListener.onAdFail(adError.getErrorCode());
            }
        }

        @Override
        public void onAdLoaded(AdLoader2 adLoader2) {
            // channels 5 and 4 cannot be shown as an interstitial
            if (adLoader2.getAdChannelType() == 5 || adLoader2.getAdChannelType() == 4) {
                AdLog.info(TAG, "load ad failed, channel is admob, channel error");
                if (adListener != null) {
                    adListener.onAdFail(AdError.NO_FILL_ERROR_CODE);
                }
            } else if (adLoader2.getAdChannelType() != 9 && TextUtils.isEmpty(adLoader2.getImageUrl())) {
                AdLog.info(TAG, "load ad failed, error code(1001), " +
                        "ad.getImageUrl() : " + adLoader2.getImageUrl());
                if (adListener != null) {
                    adListener.onAdFail(AdError.NO_FILL_ERROR_CODE);
                }
            } else {
                if (adListener != null) {
                    adListener.onAdReceive();
                }
            }
        }

        @Override
        public void onClick(AdLoader2 adLoader) {
            if (adListener != null) {
                adListener.onAdClicked();
            }
        }
    };

    private BroadcastReceiver adReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive before a listener is set or before an ad has loaded are
            // ignored.
            if (adListener == null || adLoader == null || adLoader.getNativeAd() == null) {
                return;
            }
            AdLog.info(TAG, "receive broadcast, action is : " + intent.getAction() + ", receiver : " + String.valueOf(adReceiver) + ", adid is : " + adLoader.getNativeAd().getId() + ", logid is : " + intent.getStringExtra("logid"));
            // A present broadcast counts only if its "adid" extra equals the loaded ad's id, the
            // ad is a NativeAdEntity, and its "logid" extra equals that entity's logId; other ad
            // types never produce onAdPresent here.
            if (TextUtils.equals(intent.getAction(), InterstitialAction.INTERSTITIAL_AD_PRESENT.actionFor(placementId)) && TextUtils.equals(intent.getStringExtra("adid"), adLoader.getNativeAd().getId())) {
                if (adLoader.getNativeAd() instanceof NativeAdEntity) {
                    NativeAdEntity adEntity = (NativeAdEntity) adLoader.getNativeAd();
                    if (TextUtils.equals(intent.getStringExtra("logid"), adEntity.getAdData().logId)) {
                        adListener.onAdPresent();
                    }
                }
            } else if (TextUtils.equals(intent.getAction(), InterstitialAction.INTERSTITIAL_AD_DISMISSED.actionFor(placementId)) && TextUtils.equals(intent.getStringExtra("adid"), adLoader.getNativeAd().getId())) {
                if (adLoader.getNativeAd() instanceof NativeAdEntity) {
                    NativeAdEntity adEntity = (NativeAdEntity) adLoader.getNativeAd();
                    if (TextUtils.equals(intent.getStringExtra("logid"), adEntity.getAdData().logId)) {
                        adListener.onAdDismissed();
                    }
                }
            }
        }
    };
}
