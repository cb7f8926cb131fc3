/*
 * Wraps the InMobi interstitial SDK in the HawkBaseAdapter contract. requestInterstitialAd parses
 * the placementId string from the server bundle into a long, builds an InMobiInterstitial bound to
 * interstitialAdListener and starts the load. The listener then sets isLoaded, stores the ad and
 * relays load, failure, open, click, close and leave-application events to
 * getHawkAdapterListener(), checking it for null each time. showInterstitial and isLoaded both
 * require the isLoaded flag and the SDK's isReady before they show or report an ad. The resume,
 * pause and destroy hooks forward nothing to the SDK.
 */
package com.zalvilor.android.adsdk.ads.mediator.implAdapter.inmobi;

import android.content.Context;
import android.os.Bundle;

import com.zalvilor.android.adsdk.ads.util.AdLogger;
import com.zalvilor.android.adsdk.ads.mediator.HawkAdPlatform;
import com.zalvilor.android.adsdk.ads.mediator.HawkAdRequest;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.HawkBaseAdapter;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;

import java.util.Map;

/**
 * inmobi adapter
 */

public class InmobiAdapter extends HawkBaseAdapter {

    /**
     * Set to true by a successful load; no method in this class sets it back to false.
     */
    private boolean isLoaded = false;
    private InMobiInterstitial interstitialAd;
    /**
     * One listener instance shared by every InMobiInterstitial this adapter creates, so its
     * callbacks can come from any request.
     */
    private InMobiInterstitial.InterstitialAdListener2 interstitialAdListener =
            new InMobiInterstitial.InterstitialAdListener2() {
                @Override
                public void onAdRewardActionCompleted(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {

                }

                @Override
                public void onAdLoadSucceeded(InMobiInterstitial inMobiInterstitial) {
                    // The flag and the ad are stored before the Hawk listener is notified, so a
                    // caller that checks isLoaded() or calls showInterstitial() from onAdLoaded
                    // sees the ad.
                    isLoaded = true;
                    interstitialAd = inMobiInterstitial;
                    if (getHawkAdapterListener() != null) {
                        getHawkAdapterListener().onAdLoaded(InmobiAdapter.this);
                    }
                }

                @Override
                public void onAdLoadFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus inMobiAdRequestStatus) {
                    // The SDK status message is only logged; the Hawk listener always receives
                    // code 0.
                    AdLogger.log("InMobiInterstitial load Error ,message = "+inMobiAdRequestStatus.getMessage());
                    if (getHawkAdapterListener() != null) {
                        getHawkAdapterListener().onAdFailedToLoad(InmobiAdapter.this, 0);
                    }
                }

                @Override
                public void onAdDisplayFailed(InMobiInterstitial inMobiInterstitial) {

                }

                @Override
                public void onAdWillDisplay(InMobiInterstitial inMobiInterstitial) {

                }

                @Override
                public void onAdDisplayed(InMobiInterstitial inMobiInterstitial) {
                    // onAdDisplayed maps to onAdOpened, onAdInteraction to onAdClicked, and
                    // onAdDismissed to onAdClosed.
                    if (getHawkAdapterListener() != null) {
                        getHawkAdapterListener().onAdOpened(InmobiAdapter.this);
                    }
                }

                @Override
                public void onAdInteraction(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
                    if (getHawkAdapterListener() != null) {
                        getHawkAdapterListener().onAdClicked(InmobiAdapter.this);
                    }
                }

                @Override
                public void onAdReceived(InMobiInterstitial inMobiInterstitial) {

                }

                @Override
                public void onAdDismissed(InMobiInterstitial inMobiInterstitial) {
                    if (getHawkAdapterListener() != null) {
                        getHawkAdapterListener().onAdClosed(InmobiAdapter.this);
                    }
                }

                @Override
                public void onUserLeftApplication(InMobiInterstitial inMobiInterstitial) {
                    if (getHawkAdapterListener() != null) {
                        getHawkAdapterListener().onAdLeftApplication(InmobiAdapter.this);

                    }
                }
            };

    @Override
    public int getSdkType() {
        return HawkAdPlatform.PlatForms.INMOBI.id;
    }

    @Override
    public String getSdkName() {
        return HawkAdPlatform.PlatForms.INMOBI.name();
    }

    @Override
    public boolean isUseable() {
        boolean isUseable;
        try {
            // Resolving the class literal throws NoClassDefFoundError when the InMobi SDK is
            // absent, which the catch turns into false.
            isUseable = InMobiInterstitial.class != null;
        } catch (Exception | NoClassDefFoundError e) {
            isUseable = false;
        }
        return isUseable;
    }


    @Override
    public void requestInterstitialAd(Context context, Bundle serverParameters, HawkAdRequest mediationAdRequest, Bundle mediationExtras) {
        try {
            // For example, "1234567890" becomes 1234567890L; a missing key gives null, and
            // Long.parseLong then throws NumberFormatException, as it does for non-numeric text.
            String longString = (String) serverParameters.get("placementId");
            long placementId = Long.parseLong(longString);
            // Each request replaces the previously held interstitial with a new one.
            interstitialAd = new InMobiInterstitial(context, placementId, interstitialAdListener);
            interstitialAd.load();
        } catch (Exception e) {
            // Any exception during setup, including a null bundle or a bad placementId, is
            // reported as failure code 0 and then logged.
            if (getHawkAdapterListener() != null) {
                getHawkAdapterListener().onAdFailedToLoad(InmobiAdapter.this, 0);
            }
            AdLogger.logException(e);
        }
    }

    @Override
    public boolean showInterstitial() {
        // The flag shows that a load has succeeded; isReady asks the SDK whether the ad can still
        // be shown. When either check fails, false is returned and nothing is shown.
        if (isLoaded && interstitialAd != null) {
            if (interstitialAd.isReady()) {
                interstitialAd.show();
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isLoaded() {
        // interstitialAd is dereferenced only after the flag is set, which happens once the load
        // callback has stored the ad.
        if (isLoaded) {
            return interstitialAd.isReady();
        } else {
            return false;
        }
    }

    public void onResume() {

    }

    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }
}
