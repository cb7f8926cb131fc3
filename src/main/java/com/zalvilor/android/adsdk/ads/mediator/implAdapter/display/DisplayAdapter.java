/*
 * Runs Display SDK interstitials under the mediator's base adapter. requestInterstitialAd stores
 * the context and "placementId", registers the listener with DisplayListener under that id and
 * then starts the request. showInterstitial and isLoaded query the SDK by the same id, and
 * onDestroy removes the registration again. Each SDK callback carries a placement id and is
 * forwarded only when it equals placeId and a mediator listener exists; otherwise the mismatch or
 * the missing listener is logged. Ready becomes loaded, no ads becomes failure code 3, a failed
 * show becomes failure code 0, a click becomes clicked plus left-application, and close becomes
 * closed.
 */
package com.zalvilor.android.adsdk.ads.mediator.implAdapter.display;

import android.content.Context;
import android.os.Bundle;

import com.zalvilor.android.adsdk.ads.util.AdLogger;
import com.zalvilor.android.adsdk.ads.mediator.HawkAdPlatform;
import com.zalvilor.android.adsdk.ads.mediator.HawkAdRequest;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.HawkBaseAdapter;

import io.display.sdk.a_2;
import io.display.sdk.ads.a.h_2;
import io.display.sdk.b_2;

public class DisplayAdapter extends HawkBaseAdapter {

    /**
     * Kept so that showInterstitial can pass it to the show call.
     */
    private Context context;
    /**
     * Set by requestInterstitialAd. The callbacks call placeId.equals, so they need a request to
     * have set it first.
     */
    private String placeId;
    // 回调只处理与当前广告位匹配的事件
    private b_2 listener = new b_2() {

        @Override
        public void onInit() {
            super.onInit();
            AdLogger.error("Display onInit");
        }

        @Override
        public void onInitError(String adPlaceId) {
            super.onInitError(adPlaceId);
            AdLogger.error("Display onInitError");
        }

        @Override
        public void onAdShown(String adPlaceId) {
            super.onAdShown(adPlaceId);
            AdLogger.error("Display onAdShown");
            // Example: with placeId "p1", a callback for "p2" takes the else branch, logs the
            // mismatch and forwards nothing. When both checks fail, both messages are logged.
            if (placeId.equals(adPlaceId) && getHawkAdapterListener() != null) {
                AdLogger.error("Display onAdShown 找到匹配广告位：" + adPlaceId);
                getHawkAdapterListener().onAdOpened(DisplayAdapter.this);
            } else {
                if (!placeId.equals(adPlaceId)) {
                    AdLogger.error("Display onAdShown 广告位不匹配，当前广告位：" + placeId + "，回调广告位：" + adPlaceId);
                }
                if (getHawkAdapterListener() == null) {
                    AdLogger.error("Display onAdShown listener为null，无法回调");
                }
            }
        }

        @Override
        public void onAdFailedToShow(String adPlaceId) {
            super.onAdFailedToShow(adPlaceId);
            AdLogger.error("Display onAdFailedToShow");
            if (placeId.equals(adPlaceId) && getHawkAdapterListener() != null) {
                AdLogger.error("Display onAdFailedToShow 找到匹配广告位：" + adPlaceId);
                // A failed show goes through the same onAdFailedToLoad channel as load failures,
                // with code 0.
                getHawkAdapterListener().onAdFailedToLoad(DisplayAdapter.this, 0);
            } else {
                if (!placeId.equals(adPlaceId)) {
                    AdLogger.error("Display onAdFailedToShow 广告位不匹配，当前广告位：" + placeId + "，回调广告位：" + adPlaceId);
                }
                if (getHawkAdapterListener() == null) {
                    AdLogger.error("Display onAdFailedToShow listener为null，无法回调");
                }
            }
        }

        @Override
        public void onNoAds(String adPlaceId) {
            super.onNoAds(adPlaceId);
            AdLogger.error("Display onNoAds");
            if (placeId.equals(adPlaceId) && getHawkAdapterListener() != null) {
                AdLogger.error("Display onNoAds 找到匹配广告位：" + adPlaceId);
                // No fill uses code 3, unlike the 0 used for the other failures in this class.
                getHawkAdapterListener().onAdFailedToLoad(DisplayAdapter.this, 3);
            } else {
                if (!placeId.equals(adPlaceId)) {
                    AdLogger.error("Display onNoAds 广告位不匹配，当前广告位：" + placeId + "，回调广告位：" + adPlaceId);
                }
                if (getHawkAdapterListener() == null) {
                    AdLogger.error("Display onNoAds listener为null，无法回调");
                }
            }
        }

        // Completion is only logged and never forwarded, and the same holds for the rewarded
        // completion below.
        @Override
        public void onAdCompleted(String adPlaceId) {
            super.onAdCompleted(adPlaceId);
            AdLogger.error("Display onAdCompleted");
        }

        @Override
        public void onAdClose(String adPlaceId) {
            super.onAdClose(adPlaceId);
            AdLogger.error("Display onAdClose");
            if (placeId.equals(adPlaceId) && getHawkAdapterListener() != null) {
                AdLogger.error("Display onAdClose 找到匹配广告位：" + adPlaceId);
                getHawkAdapterListener().onAdClosed(DisplayAdapter.this);
            } else {
                if (!placeId.equals(adPlaceId)) {
                    AdLogger.error("Display onAdClose 广告位不匹配，当前广告位：" + placeId + "，回调广告位：" + adPlaceId);
                }
                if (getHawkAdapterListener() == null) {
                    AdLogger.error("Display onAdClose listener为null，无法回调");
                }
            }
        }

        @Override
        public void onAdClick(String adPlaceId) {
            super.onAdClick(adPlaceId);
            AdLogger.error("Display onAdClick");
            if (placeId.equals(adPlaceId) && getHawkAdapterListener() != null) {
                AdLogger.error("Display onAdClick 找到匹配广告位：" + adPlaceId);
                // One click produces two notifications, clicked first and then left-application.
                getHawkAdapterListener().onAdClicked(DisplayAdapter.this);
                getHawkAdapterListener().onAdLeftApplication(DisplayAdapter.this);
            } else {
                if (!placeId.equals(adPlaceId)) {
                    AdLogger.error("Display onAdClick 广告位不匹配，当前广告位：" + placeId + "，回调广告位：" + adPlaceId);
                }
                if (getHawkAdapterListener() == null) {
                    AdLogger.error("Display onAdClick listener为null，无法回调");
                }
            }
        }

        @Override
        public void onAdReady(String adPlaceId) {
            super.onAdReady(adPlaceId);
            AdLogger.error("Display onAdReady");
            if (placeId.equals(adPlaceId) && getHawkAdapterListener() != null) {
                AdLogger.error("Display onAdReady 找到匹配广告位：" + adPlaceId);
                getHawkAdapterListener().onAdLoaded(DisplayAdapter.this);
            } else {
                if (!placeId.equals(adPlaceId)) {
                    // hashCode here belongs to this adapter's own listener object, so the log line
                    // shows which adapter instance rejected the event.
                    AdLogger.error("hash:"+hashCode()+" Display onAdReady 广告位不匹配，当前广告位：" + placeId + "，回调广告位：" + adPlaceId);
                }
                if (getHawkAdapterListener() == null) {
                    AdLogger.error("hash:"+hashCode()+" Display onAdReady listener为null，无法回调");
                }
            }
        }

        @Override
        public void onRewardedVideoCompleted(String adPlaceId, h_2.a_2 reward) {
            super.onRewardedVideoCompleted(adPlaceId, reward);
            AdLogger.error("Display onRewardedVideoCompleted");
        }
    };

    @Override
    public int getSdkType() {
        return HawkAdPlatform.PlatForms.DISPLAY.id;
    }

    @Override
    public String getSdkName() {
        return HawkAdPlatform.PlatForms.DISPLAY.name();
    }

    @Override
    public boolean isUseable() {
        // Resolving the class literal fails with NoClassDefFoundError when the SDK is not in the
        // build.
        try {
            return a_2.class != null;
        } catch (Exception | NoClassDefFoundError e) {
            return false;
        }
    }

    @Override
    public void requestInterstitialAd(Context context, Bundle adParams,
                                         HawkAdRequest hawkRequest, Bundle adExtraBundle) {
        try {
            this.context = context;
            // The key is camel case "placementId", unlike the Criteo adapters. A value that is not
            // a String throws ClassCastException, which is caught below.
            placeId = (String) adParams.get("placementId");
            AdLogger.info("Display 设置DisplayListener.setListener(listener);");
            DisplayListener.setListener(listener, placeId);
        } catch (Exception e) {
            if (getHawkAdapterListener() != null) {
                getHawkAdapterListener().onAdFailedToLoad(DisplayAdapter.this, 0);
            }
            AdLogger.logException(e);
        }
        AdLogger.info("Display 发起新请求，广告位id：" + placeId);
        a_2.b().d(placeId);
    }

    @Override
    public boolean showInterstitial() {
        // The show call runs only when the c check on placeId passes; otherwise the method returns
        // false without showing anything.
        if (a_2.b().c(placeId)) {
            a_2.b().a(context, placeId);
            return true;
        }
        return false;
    }

    @Override
    public boolean isLoaded() {
        // Uses the same check as showInterstitial, so a true result here means showInterstitial
        // will attempt to display.
        return a_2.b().c(placeId);
    }

    public void onResume() {

    }

    public void onPause() {

    }

    @Override
    public void onDestroy() {
        // Pairs with the setListener call in requestInterstitialAd and uses the same placeId key.
        DisplayListener.removeListener(placeId);
    }
}
