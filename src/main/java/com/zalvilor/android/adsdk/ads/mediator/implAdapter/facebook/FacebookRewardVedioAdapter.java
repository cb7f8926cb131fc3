/*
 * Wraps Facebook's RewardedVideoAd behind HawkRewardVideoAdapter. loadAd creates and starts a
 * video for the "placementid" extra, and show, isAdLoaded and onDestroy act on that object when it
 * exists. The RewardedVideoAdListener callbacks are passed on to getAdListener(), each guarded
 * against a null listener. An impression is reported as onAdShow, and closing the video as
 * onAdClosed.
 */
package com.zalvilor.android.adsdk.ads.mediator.implAdapter.facebook;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.zalvilor.android.adsdk.ads.util.AdLogger;
import com.zalvilor.android.adsdk.ads.mediator.HawkAdPlatform;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.HawkRewardVideoAdapter;

import java.util.Map;

public class FacebookRewardVedioAdapter extends HawkRewardVideoAdapter implements RewardedVideoAdListener {

    private RewardedVideoAd mRewardedVideoAd;

    public FacebookRewardVedioAdapter() {
    }

    @Override
    public void loadAd(Context context, Map<String, Object> extras) {
        // extras must be non-null. A missing key reports code 1 and creates no ad; a key present
        // with a null value still creates one.
        if (extras.containsKey("placementid")) {
            String placementid = (String) extras.get("placementid");

            mRewardedVideoAd = new RewardedVideoAd(context, placementid);
            // The listener is set before the load call, so load results reach this adapter.
            mRewardedVideoAd.a(this);

            mRewardedVideoAd.a();
        } else {
            if (getAdListener() != null) {
                getAdListener().onAdFailedLoad(1);
            }

            AdLogger.logInfo("激励视频 unid 为空");
        }
    }

    @Override
    public void show() {
        // Calls b() without checking isAdLoaded, so callers that need a ready ad should check
        // first.
        if(mRewardedVideoAd != null){
            mRewardedVideoAd.b();
        }

    }

    @Override
    public boolean isAdLoaded() {
        if(mRewardedVideoAd != null){
            // Reports false before any loadAd.
            return mRewardedVideoAd.d();
        }
        return false;
    }

    public void onResume() {

    }

    @Override
    public void onDestroy() {
        if(mRewardedVideoAd != null){
            mRewardedVideoAd.c();
        }
    }

    public void onPause() {

    }

    @Override
    public String getSdkName() {
        return HawkAdPlatform.RewardVedioPlatForms.FACEBOOK.name();
    }

    @Override
    public int getSdkType() {
        return HawkAdPlatform.RewardVedioPlatForms.FACEBOOK.id;
    }

    @Override
    public boolean isUseable() {
        // Resolving the class literal fails with NoClassDefFoundError when the SDK is not in the
        // build.
        try {
            return RewardedVideoAd.class != null;
        } catch (Exception | NoClassDefFoundError e) {
            return false;
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        if (getAdListener() != null) {
            getAdListener().onAdLoaded();
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        if (getAdListener() != null) {
            // Facebook's error code is forwarded unchanged.
            getAdListener().onAdFailedLoad(adError.a());
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
        if (getAdListener() != null) {
            getAdListener().onAdClicked();
        }
    }

    @Override
    public void onRewardedVideoCompleted() {
        if (getAdListener() != null) {
            getAdListener().onRewardedVideoCompleted();
        }
    }

    @Override
    public void onRewardedVideoClosed() {
        if (getAdListener() != null) {
            // Closing the video is reported as the generic onAdClosed.
            getAdListener().onAdClosed();
        }
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        if (getAdListener() != null) {
            // The shown event is tied to the SDK's impression callback, not to a show() call.
            getAdListener().onAdShow();
        }
    }

}
