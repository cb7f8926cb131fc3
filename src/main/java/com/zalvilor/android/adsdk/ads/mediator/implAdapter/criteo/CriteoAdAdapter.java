/*
 * Adapts a Criteo banner to the mediator's banner contract. requestBannerAd stores the mediator
 * listener, reads the "placementid" string from the params, builds a fresh banner view and makes
 * three calls on it with that id and the shared onCriteoAdListener. That listener turns a fetch
 * into onAdLoaded and a request failure into onAdFailedToLoad with code 0, and only logs the other
 * events. getBannerView returns the same view. The interstitial methods do nothing here: isLoaded
 * and showInterstitial always return false.
 */
package com.zalvilor.android.adsdk.ads.mediator.implAdapter.criteo;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.criteo.Criteo;
import com.criteo.view.CriteoBannerAd;
import com.zalvilor.android.adsdk.ads.util.AdLogger;
import com.zalvilor.android.adsdk.ads.mediator.HawkAdPlatform;
import com.zalvilor.android.adsdk.ads.mediator.HawkAdRequest;
import com.zalvilor.android.adsdk.ads.mediator.HkMediatorAdSize;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.BannerAdapter;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.HawkAdapterListener;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.HawkBaseAdapter;

/**
 *
 * Criteo广告SDK适配器
 */

public class CriteoAdAdapter extends HawkBaseAdapter implements BannerAdapter {

    private final String TAG = "Criteo ---> ";

    /**
     * Set only by requestBannerAd and null before it, so callbacks that arrive earlier are dropped
     * by the null checks below.
     */
    private HawkAdapterListener hawkAdapterListener;

    private CriteoBannerAd criteoBannerAd;

    /**
     * One listener object serves every request from this adapter and reads hawkAdapterListener
     * when each event fires, so events always go to the listener of the most recent request.
     */
    private Criteo.a_2 onCriteoAdListener = new Criteo.a_2() {
        @Override
        public void onAdClosed(Criteo.ADType type) {

        }

        @Override
        public void onAdRequest(Criteo.ADType type) {
            AdLogger.info(TAG + "onAdRequest: " + "开始请求广告。。。");
        }

        @Override
        public void onAdFetched(Criteo.ADType type) {
            AdLogger.info(TAG + "onAdFetched: 获取到广告。。。");

            // A fetch is the only event reported as a successful load; displayed and clicked
            // events are logged but not forwarded.
            if (hawkAdapterListener != null) {
                hawkAdapterListener.onAdLoaded(CriteoAdAdapter.this);
            }
        }

        @Override
        public void onAdDisplayNoAd(Criteo.ADType type) {
            AdLogger.info(TAG+" onAdDisplayNoAd: 没有广告可以展示。。。");
        }

        @Override
        public void onAdDisplayed(Criteo.ADType type) {
            AdLogger.info(TAG + "onAdDisplayed: 展示了广告。。。");
        }

        @Override
        public void onAdClicked(Criteo.ADType type) {
            AdLogger.info(TAG + "onAdClicked: 点击了广告。。。");
        }

        @Override
        public void onAdRequestFailed(Criteo.ADType type) {
            AdLogger.info(TAG + "onAdRequestFailed: " + "广告拉取失败。。。");
            if (hawkAdapterListener != null) {
                // Every request failure reports error code 0, whatever ad type the callback
                // carries.
                hawkAdapterListener.onAdFailedToLoad(CriteoAdAdapter.this, 0);
            }
        }

        @Override
        public void onAdRequestFiltered(Criteo.ADType type) {
            AdLogger.info(TAG + "onAdRequestFiltered: " + "过滤广告。。。。");
        }


    };

    @Override
    public int getSdkType() {
        return HawkAdPlatform.PlatForms.CRITEO.id;
    }

    @Override
    public String getSdkName() {
        return HawkAdPlatform.PlatForms.CRITEO.name();
    }

    @Override
    public boolean isUseable() {
        // Resolving the class literal fails with NoClassDefFoundError when the SDK is not in the
        // build.
        try {
            if (CriteoBannerAd.class != null) {
                return true;
            }
        } catch (Exception | NoClassDefFoundError e) {
        }
        return false;
    }

    @Override
    public void requestInterstitialAd(Context context, Bundle adParams, HawkAdRequest hawkRequest, Bundle adExtraBundle) {

    }

    @Override
    public boolean showInterstitial() {
        return false;
    }

    @Override
    public boolean isLoaded() {
        return false;
    }

    @Override
    public void requestBannerAd(Context context, HawkAdapterListener listener, Bundle adParams, HkMediatorAdSize iMediatorAdSize, HawkAdRequest adRequest, Bundle extra) {
        this.hawkAdapterListener = listener;

        // The key is all lowercase "placementid". If it is missing the value is null and
        // Integer.valueOf throws NumberFormatException, as it does for "abc"; neither case is
        // caught here.
        String placementid = (String) adParams.get("placementid");

        // Each request makes a new view and replaces the field, so an earlier view is no longer
        // reachable through getBannerView.
        criteoBannerAd = new CriteoBannerAd(context);

        criteoBannerAd.a(context, Integer.valueOf(placementid), onCriteoAdListener);

        criteoBannerAd.d();

        criteoBannerAd.e();
    }

    @Override
    public View getBannerView() {
        // Null until requestBannerAd has run.
        return criteoBannerAd;
    }

    public void onResume() {

    }

    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

}
