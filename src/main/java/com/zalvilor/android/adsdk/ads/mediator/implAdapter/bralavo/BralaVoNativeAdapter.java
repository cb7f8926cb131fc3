/*
 * Adapts a third-party native-ad SDK to the HawkNativeAdapter contract. loadNativeAdOfProxy
 * creates the SDK object once and starts a request. Results come back asynchronously through
 * adLoadListener, which keeps the first ad of the returned list in mLoadedAd and reports load,
 * failure and click to the base class. registerViewForInteraction, unregisterView and onDestroy
 * act on that same SDK object, so they do nothing until a load has been started. getHawkNativeAd
 * and generateDigits read mLoadedAd, which stays null until a non-empty list arrives.
 */
package com.zalvilor.android.adsdk.ads.mediator.implAdapter.bralavo;

import android.content.Context;
import android.view.View;

import com.zalvilor.android.adsdk.ads.util.AdLogger;
import com.zalvilor.android.adsdk.ads.mediator.HawkAdPlatform;
import com.zalvilor.android.adsdk.ads.mediator.util.DigestHelper;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.HawkNativeAdapter;
import com.bralavo.a.a.a_2;
import com.bralavo.a.a.b_2;
import com.bralavo.a.a.c_2;

import java.util.List;
import java.util.Map;

public class BralaVoNativeAdapter extends HawkNativeAdapter {

    private final String TAG = getClass().getSimpleName();
    /**
     * Created on the first load and reused for every later load, even when the map carries a
     * different placementid.
     */
    private com.bralavo.b.b.a_2 nativeAds;
    /**
     * First ad of the most recent non-empty result list; a null or empty list leaves the previous
     * value in place.
     */
    private a_2 mLoadedAd;

    @Override
    protected boolean loadNativeAdOfProxy(Context context, Map map) {
        // A null context reports failure code 0 without touching the SDK object.
        if (context == null) {
            notifyNativeAdFailed(0);
        } else {
            String placementid = (String) map.get("placementid");
            if (nativeAds == null) {
                nativeAds = new com.bralavo.b.b.a_2(context, placementid, 1);
            }
            // The listener is handed over on every call, before the no-argument a() call.
            nativeAds.a(adLoadListener);
            nativeAds.a();
        }
        // Returns false in both branches; the outcome reaches the base class only through the
        // notify callbacks.
        return false;
    }

    @Override
    public boolean registerViewForInteraction(View view) {
        boolean registered;
        // The result depends only on whether a load has created the SDK object, not on whether
        // mLoadedAd is set.
        if (nativeAds != null) {
            nativeAds.a(mLoadedAd, view);
            registered = true;
        } else {
            registered = false;
        }
        return registered;
    }

    @Override
    public void unregisterView() {
        if (nativeAds != null) {
            nativeAds.b();
        }
    }

    @Override
    public void onDestroy() {
        if (nativeAds != null) {
            nativeAds.c();
        }
    }

    @Override
    public Object getHawkNativeAd() {
        return mLoadedAd;
    }

    @Override
    public HawkAdPlatform.NativePlatForms getPlatForm() {
        return HawkAdPlatform.NativePlatForms.BRALAVO;
    }

    @Override
    public String getSdkName() {
        return HawkAdPlatform.NativePlatForms.BRALAVO.name();
    }

    @Override
    public String generateDigits() {
        // String.valueOf turns whatever c() returns into text before it is passed to
        // DigestHelper.digest; null when no ad has loaded.
        return mLoadedAd != null ? DigestHelper.digest(String.valueOf(mLoadedAd.c())) : null;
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

    private c_2 adLoadListener = new c_2() {
        @Override
        public void onAdfilled() {
            AdLogger.log(TAG, new Object[]{"onAdfilled:  ----> BralaVo 原生广告 filled"});
        }

        @Override
        public void onAdLoaded(List<a_2> list) {
            AdLogger.log(TAG, new Object[]{"onAdLoaded: BralaVo 原生广告加载成功：List<Ad>: " + (list == null ? 0 : list.size())});
            // A null or empty list only logs a size of 0 and notifies nothing; for a list of three
            // ads, only index 0 is kept and reported.
            if(null != list && list.size() > 0) {
                mLoadedAd = list.get(0);
                notifyNativeAdLoaded(mLoadedAd);
            }
        }

        @Override
        public void onLoadError(b_2 error) {
            // The text from b() is only logged; the code from a() is what the base class receives.
            AdLogger.log(TAG, new Object[]{"onAdfilled: BralaVo 原生广告加载失败 ---> " + error.b()});
            notifyNativeAdFailed(error.a());
        }

        @Override
        public void onAdClicked(a_2 ad) {
            AdLogger.log(TAG, new Object[]{"onAdClicked: BralaVo 原生广告被点击。。。。"});
            notifyNativeAdClick(BralaVoNativeAdapter.this);
        }

        @Override
        public void onAdClickStart(a_2 ad) {

        }

        @Override
        public void onAdClickEnd(a_2 ad) {

        }

        public void installedCallback() {

        }
    };
}
