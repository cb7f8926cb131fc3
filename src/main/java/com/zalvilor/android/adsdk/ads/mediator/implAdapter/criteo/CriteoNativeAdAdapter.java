/*
 * Loads a Criteo native ad through the mediator's native adapter base. loadNativeAdOfProxy reads
 * the "placementid" param, builds the native ad object with onCriteoAdListener and returns false;
 * results come back later through that listener. The listener reports only the first fetch as
 * loaded, guarded by isFirst, but passes on every click and every request failure with code 0.
 * getHawkNativeAd exposes the same object that was reported as loaded, while view registration
 * does nothing.
 */
package com.zalvilor.android.adsdk.ads.mediator.implAdapter.criteo;

import android.content.Context;
import android.view.View;

import com.criteo.Criteo;
import com.criteo.view.a_2;
import com.zalvilor.android.adsdk.ads.util.AdLogger;
import com.zalvilor.android.adsdk.ads.mediator.HawkAdPlatform;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.HawkNativeAdapter;

import java.util.Map;

/**
 * Criteo Native广告
 */

public class CriteoNativeAdAdapter extends HawkNativeAdapter {
   private  final  String TAG = "Criteo ---> ";

    /**
     * Null until loadNativeAdOfProxy runs; each call replaces it.
     */
    private a_2 criteoNativeAd;

    /**
     * Never set back to true, so an adapter instance sends at most one loaded notification, even
     * across repeated loads.
     */
    private boolean isFirst = true;

    @Override
    protected boolean loadNativeAdOfProxy(Context context, Map bundleParams) {
        // As in the banner adapter, a missing or non-numeric id makes Integer.valueOf throw
        // NumberFormatException, which is not caught.
        String placementid = (String) bundleParams.get("placementid");

        // onCriteoAdListener is declared below but is initialized at construction, so it is
        // already set when this runs.
        criteoNativeAd = new a_2(context, Integer.valueOf(placementid), onCriteoAdListener);
        criteoNativeAd.c();
        return false;
    }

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

            // 只通知第一次加载成功
            if (isFirst) {
                isFirst = false;
                notifyNativeAdLoaded(criteoNativeAd);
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

            // Unlike the load, clicks are forwarded every time they occur.
            notifyNativeAdClick(CriteoNativeAdAdapter.this);
        }

        @Override
        public void onAdRequestFailed(Criteo.ADType type) {
            AdLogger.info(TAG + "onAdRequestFailed: " + "广告拉取失败。。。");

            // A failure is reported even if an earlier fetch already produced a loaded
            // notification.
            notifyNativeAdFailed(0);
        }

        @Override
        public void onAdRequestFiltered(Criteo.ADType type) {
            AdLogger.info(TAG + "onAdRequestFiltered: " + "过滤广告。。。。");
        }


    };

    @Override
    public boolean registerViewForInteraction(View view) {
        // Leaves the view untouched and reports false.
        return false;
    }

    @Override
    public void unregisterView() {

    }


    @Override
    public Object getHawkNativeAd() {
        return criteoNativeAd;
    }

    @Override
    public HawkAdPlatform.NativePlatForms getPlatForm() {
        return HawkAdPlatform.NativePlatForms.CRITEO;
    }

    @Override
    public String getSdkName() {
        return HawkAdPlatform.NativePlatForms.CRITEO.name();
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public String generateDigits() {
        // Returns the base class's digits unchanged.
        return super.getAdDigits();
    }

    @Override
    public boolean isUseable() {
        // Resolving the class literal fails with NoClassDefFoundError when the SDK is not in the
        // build.
        try {
            if (a_2.class != null) {
                return true;
            }
        } catch (Exception | NoClassDefFoundError e) {
        }
        return false;
    }
}
