/*
 * Wraps InMobi native ads in the HawkNativeAdapter contract. loadNativeAdOfProxy parses the
 * placementid string into a long, creates a new InMobiNative bound to the shared listener and
 * starts the load. The listener stores the loaded ad and reports success, failure (always code 0)
 * and clicks through the base-class notify methods; all other SDK events are ignored.
 * getHawkNativeAd and generateDigits read adNatived, and onDestroy calls destroy on it.
 */
package com.zalvilor.android.adsdk.ads.mediator.implAdapter.inmobi;

import android.content.Context;
import android.view.View;

import com.zalvilor.android.adsdk.ads.util.AdLogger;
import com.zalvilor.android.adsdk.ads.mediator.HawkAdPlatform;
import com.zalvilor.android.adsdk.ads.mediator.util.DigestHelper;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.HawkNativeAdapter;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiNative;

import java.util.Map;

/**
 * inmobi native ad adapter
 */

public class InmobiNativeAdapter extends HawkNativeAdapter {

    /**
     * Assigned when the load is started, before any callback, so getHawkNativeAd can return it
     * before onAdLoadSucceeded fires; it is replaced on every load.
     */
    private InMobiNative adNatived;
    private InMobiNative.NativeAdListener listener = new InMobiNative.NativeAdListener() {
        @Override
        public void onAdLoadSucceeded(InMobiNative inMobiNative) {
            adNatived = inMobiNative;
            notifyNativeAdLoaded(adNatived);
        }

        @Override
        public void onAdLoadFailed(InMobiNative inMobiNative, InMobiAdRequestStatus inMobiAdRequestStatus) {
            AdLogger.log("InmobiNativeAd load Error ,message = "+inMobiAdRequestStatus.getMessage());
            notifyNativeAdFailed(0);
        }

        @Override
        public void onAdFullScreenDismissed(InMobiNative inMobiNative) {

        }

        @Override
        public void onAdFullScreenWillDisplay(InMobiNative inMobiNative) {

        }

        @Override
        public void onAdFullScreenDisplayed(InMobiNative inMobiNative) {

        }

        @Override
        public void onUserWillLeaveApplication(InMobiNative inMobiNative) {

        }

        @Override
        public void onAdImpressed(InMobiNative inMobiNative) {

        }

        @Override
        public void onAdClicked(InMobiNative inMobiNative) {
            notifyNativeAdClick(InmobiNativeAdapter.this);
        }

        @Override
        public void onMediaPlaybackComplete(InMobiNative inMobiNative) {

        }

        @Override
        public void onAdStatusChanged(InMobiNative inMobiNative) {

        }

        @Override
        public void onUserSkippedMedia(InMobiNative inMobiNative) {

        }
    };
    @Override
    protected boolean loadNativeAdOfProxy(Context context, Map map) {
        if (context == null) {
            notifyNativeAdFailed(0);
        } else {
            String longString = (String) map.get("placementid");
            // A missing or non-numeric placementid makes parseLong throw NumberFormatException,
            // which this method does not catch.
            long placementId = Long.parseLong(longString);
            adNatived = new InMobiNative(context, placementId, listener);
            adNatived.load();
        }
        // Always returns false; the outcome arrives through the listener's notify calls.
        return false;
    }

    @Override
    public boolean registerViewForInteraction(View view) {
        // Nothing is registered with the SDK; the method returns true only when both an ad object
        // and a view exist.
        return adNatived != null && view != null;
    }

    @Override
    public void unregisterView() {

    }

    @Override
    public void onDestroy() {
        if (adNatived != null) {
            adNatived.destroy();
        }
    }

    @Override
    public Object getHawkNativeAd() {
        return adNatived;
    }

    @Override
    public HawkAdPlatform.NativePlatForms getPlatForm() {
        return HawkAdPlatform.NativePlatForms.INMOBI;
    }

    @Override
    public String getSdkName() {
        return HawkAdPlatform.NativePlatForms.INMOBI.name();
    }

    @Override
    public String generateDigits() {
        // String.valueOf turns a null title into the text "null", so any two ads without titles
        // produce the same digest.
        return adNatived != null ? DigestHelper.digest(String.valueOf(adNatived.getAdTitle())) : null;
    }

    @Override
    public boolean isUseable() {
        boolean isUseable;
        try {
            // Resolving the class literal throws NoClassDefFoundError when the InMobi SDK is
            // absent, which the catch turns into false.
            isUseable = InMobiNative.class != null;
        } catch (Exception | NoClassDefFoundError e) {
            isUseable = false;
        }
        return isUseable;
    }
}
