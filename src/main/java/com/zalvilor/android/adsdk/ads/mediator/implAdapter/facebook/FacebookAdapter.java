/*
 * Connects Facebook Audience Network banner and interstitial ads to the mediation layer's adapter
 * contract. requestBannerAd checks its inputs and reads the placement id from the "pubid" server
 * parameter. It then maps the requested HkMediatorAdSize to a Facebook AdSize, wraps a new AdView
 * in a pixel-sized RelativeLayout, and starts the load; BannerListener reports the results to the
 * listener passed in. requestInterstitialAd does the same checks but reports through
 * getHawkAdapterListener(), via InterstitialListener. Failures report code 0 for bad input, 3 for
 * an unsupported size, or Facebook's own error code.
 */
package com.zalvilor.android.adsdk.ads.mediator.implAdapter.facebook;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.zalvilor.android.adsdk.ads.util.AdLogger;
import com.zalvilor.android.adsdk.ads.mediator.HawkAdPlatform;
import com.zalvilor.android.adsdk.ads.mediator.HawkAdRequest;
import com.zalvilor.android.adsdk.ads.mediator.HkMediatorAdSize;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.HawkAdapterListener;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.BannerAdapter;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.HawkBaseAdapter;

public class FacebookAdapter extends HawkBaseAdapter implements BannerAdapter {
    private static final String TAG = "FacebookAdapter";

    /**
     * The current banner. It is null before the first successful banner request and after
     * onDestroy.
     */
    private AdView mAdView;
    /**
     * The container returned by getBannerView. Its size comes from the mediator size in pixels,
     * not from the Facebook AdSize.
     */
    private RelativeLayout mWrappedAdView;

    private InterstitialAd mInterstitialAd;

    private NativeAd mNativeAd;

    public void onResume() {

    }

    public void onPause() {

    }

    @Override
    public void onDestroy() {
        // Each ad object has its SDK method called and is then nulled, so showInterstitial and
        // isLoaded return false after destroy.
        if (mAdView != null) {
            mAdView.b();
            mAdView = null;
        }

        if (mInterstitialAd != null) {
            mInterstitialAd.b();
            mInterstitialAd = null;
        }

        if(mNativeAd != null){
            mNativeAd.y();
            mNativeAd.k();
            mNativeAd = null;
        }

    }

    @Override
    public int getSdkType() {
        return HawkAdPlatform.PlatForms.FACEBOOK.id;
    }

    @Override
    public String getSdkName() {
        return HawkAdPlatform.PlatForms.FACEBOOK.name();
    }

    /**
     * Whether the Facebook SDK is available.
     */
    @Override
    public boolean isUseable() {
        // Resolving the class literal fails with NoClassDefFoundError when the SDK is not in the
        // build.
        try {
            return AdView.class != null;
        } catch (Exception | NoClassDefFoundError e) {
            return false;
        }
    }

    @Override
    public View getBannerView() {
        // Null until a banner request passes validation. The wrapper exists as soon as the request
        // starts, before the ad has loaded.
        return mWrappedAdView;
    }

    @Override
    public void requestBannerAd(Context context, HawkAdapterListener hawkAdapterListener, Bundle serverParameters,
                                HkMediatorAdSize mediatorAdSize, HawkAdRequest hawkAdRequest, Bundle adNetworkExtras) {
        // Only one name is logged. serverParameters is checked before adSize, and "context" is the
        // fallback. Example: if context and serverParameters are both null, the log says
        // "serverParameters".
        if (context == null || serverParameters == null || mediatorAdSize == null) {
            String logStr = "context";
            if (serverParameters == null) {
                logStr = "serverParameters";
            } else if (mediatorAdSize == null) {
                logStr = "adSize";
            }

            AdLogger.logError("Fail to request banner ad, " + logStr + " is null");
            if (hawkAdapterListener != null) {
                // The listener may be null, so every callback in this method is guarded.
                hawkAdapterListener.onAdFailedToLoad(this, 0);
            }
            return;
        }

        String placementId = serverParameters.getString("pubid");
        // Only a missing key stops the request here; an empty string is passed on to the AdView.
        if (placementId == null) {
            AdLogger.logError("Fail to request banner Ad, placementId is null");
            if (hawkAdapterListener != null) {
                hawkAdapterListener.onAdFailedToLoad(this, 0);
            }
            return;
        }

        AdSize adSize = getAdSize(context, mediatorAdSize);
        if (adSize == null) {
            AdLogger.logError("The input ad size " + mediatorAdSize.toString() + " is not supported at this moment.");
            if (hawkAdapterListener != null) {
                // Code 3 marks a size that getAdSize could not map.
                hawkAdapterListener.onAdFailedToLoad(this, 3);
            }
            return;
        }

        if (mAdView != null) {
            // The previous banner is released before it is replaced. The old wrapper is also
            // replaced further down.
            mAdView.b();
        }
        mAdView = new AdView(context, placementId, adSize);
        mAdView.setAdListener(new BannerListener(hawkAdapterListener));

        // Test devices are registered before the load starts, so they apply to this request.
        buildAdRequest(hawkAdRequest);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                mediatorAdSize.getWidthInPixels(context), mediatorAdSize.getHeightInPixels(context));

        mWrappedAdView = new RelativeLayout(context);
        mWrappedAdView.setLayoutParams(layoutParams);
        // The view is wrapped and its listener set before the SDK calls below, so load callbacks
        // reach BannerListener.
        mWrappedAdView.addView(mAdView);

        mAdView.c();
        mAdView.a();
    }

    @Override
    public void requestInterstitialAd(Context context, Bundle serverParameters, HawkAdRequest hawkAdRequest, Bundle adNetworkExtras) {
        // Catching Throwable turns any failure, including errors thrown by the SDK, into
        // onAdFailedToLoad(0) plus a logged exception.
        try {
            if (context == null || serverParameters == null) {
                String logStr = "context";
                // When both values are null this still logs "context"; the message names
                // serverParameters only when context is present.
                if (context != null) {
                    logStr = "serverParameters";
                }

                // Interstitial results go to the listener stored on the base adapter, so it must
                // be set before this request.
                if (getHawkAdapterListener() != null) {
                    getHawkAdapterListener().onAdFailedToLoad(this, 0);
                }

                AdLogger.logError("Fail to request interstitial ad, " + logStr + " is null");
                return;
            }

            String placementId = serverParameters.getString("pubid");
            if (placementId == null) {
                AdLogger.logError("Fail to request interstitial Ad, placementId is null");
                if (getHawkAdapterListener() != null) {
                    getHawkAdapterListener().onAdFailedToLoad(this, 0);
                }
                return;
            }
            if (mInterstitialAd != null) {
                // The previous interstitial is released before a new one is created.
                mInterstitialAd.b();
            }
            mInterstitialAd = new InterstitialAd(context, placementId);
            // The listener keeps no state. It reads getHawkAdapterListener() when each callback
            // fires, so it uses whichever listener is current then.
            mInterstitialAd.a(new InterstitialListener());

            buildAdRequest(hawkAdRequest);

            mInterstitialAd.a();
        } catch (Throwable e) {

            if (getHawkAdapterListener() != null) {
                getHawkAdapterListener().onAdFailedToLoad(this, 0);
            }

            AdLogger.logException(e);
        }
    }

    @Override
    public boolean showInterstitial() {
        boolean success = false;

        // mInterstitialAd is null before requestInterstitialAd and after onDestroy.
        if (mInterstitialAd != null && mInterstitialAd.c()) {
            mInterstitialAd.d();
            success = true;
        }

        return success;
    }

    @Override
    public boolean isLoaded() {
        // Reflects only the interstitial; banner load state is reported solely through
        // BannerListener callbacks.
        return mInterstitialAd != null && mInterstitialAd.c();
    }

    private void buildAdRequest(HawkAdRequest hawkAdRequest) {
        // getTestDevices must not return null when testing is on. The list is handed to AdSettings
        // only when it has entries.
        if (hawkAdRequest != null && hawkAdRequest.isTesting() && hawkAdRequest.getTestDevices().size() > 0) {
            AdSettings.a(hawkAdRequest.getTestDevices());
        }
    }

    /**
     * Holds the listener passed to requestBannerAd, so a banner's events go to the caller of the
     * request that created it, not to getHawkAdapterListener().
     */
    private class BannerListener implements AdListener {
        private HawkAdapterListener mHawkAdapterListener;

        private BannerListener(HawkAdapterListener hawkAdapterListener) {
            this.mHawkAdapterListener = hawkAdapterListener;
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            String errorMessage = adError.b();
            // The message is logged on its own only when non-empty. The combined line below is
            // always logged, and shows "null" for a missing message.
            if (!TextUtils.isEmpty(errorMessage)) {
                AdLogger.logInfo(errorMessage);
            }
            AdLogger.logInfo(" facebook Banner error errorMessage : ---> " + errorMessage + " --- errorCode : = " + adError.a());

            if (mHawkAdapterListener != null) {
                // Facebook's error code is passed through unchanged.
                mHawkAdapterListener.onAdFailedToLoad(FacebookAdapter.this, adError.a());
            }
        }

        @Override
        public void onAdLoaded(Ad ad) {
            AdLogger.logInfo("facebook Banner Loaded ");

            if (mHawkAdapterListener != null) {
                mHawkAdapterListener.onAdLoaded(FacebookAdapter.this);
            }
        }

        @Override
        public void onAdClicked(Ad ad) {
            AdLogger.logInfo("facebook Banner click ");
            if (mHawkAdapterListener != null) {
                // A banner click fires three callbacks in this order: clicked, opened, left
                // application.
                mHawkAdapterListener.onAdClicked(FacebookAdapter.this);
                mHawkAdapterListener.onAdOpened(FacebookAdapter.this);
                mHawkAdapterListener.onAdLeftApplication(FacebookAdapter.this);
            }
        }

        @Override
        public void onLoggingImpression(Ad ad) {

        }
    }

    private class InterstitialListener implements InterstitialAdListener {

        @Override
        public void onInterstitialDisplayed(Ad ad) {

            AdLogger.logInfo("facebook InterstitialAD open");
            if (getHawkAdapterListener() != null) {
                // The interstitial's open event comes from its display, not from a click.
                getHawkAdapterListener().onAdOpened(FacebookAdapter.this);
            }
        }

        @Override
        public void onInterstitialDismissed(Ad ad) {

            AdLogger.logInfo("facebook InterstitialAD closed");
            if (getHawkAdapterListener() != null) {
                getHawkAdapterListener().onAdClosed(FacebookAdapter.this);
            }
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            String errorMessage = adError.b();
            AdLogger.logInfo("facebook InterstitialAD ErrorCode==" + adError.a() + "--> errorMessage -->" + errorMessage);

            if (getHawkAdapterListener() != null) {
                getHawkAdapterListener().onAdFailedToLoad(FacebookAdapter.this, adError.a());
            }
        }

        @Override
        public void onAdLoaded(Ad ad) {
            AdLogger.logInfo(" facebook InterstitialAD Loaded ");
            if (getHawkAdapterListener() != null) {
                getHawkAdapterListener().onAdLoaded(FacebookAdapter.this);
            }
        }

        @Override
        public void onAdClicked(Ad ad) {
            AdLogger.logInfo("facebook InterstitialAD click ");
            if (getHawkAdapterListener() != null) {
                // An interstitial click reports clicked and left application only; opened was
                // already sent on display.
                getHawkAdapterListener().onAdClicked(FacebookAdapter.this);
                getHawkAdapterListener().onAdLeftApplication(FacebookAdapter.this);
            }
        }

        @Override
        public void onLoggingImpression(Ad ad) {

        }
    }

    /**
     * First tries an exact match of getWidth/getHeight against BANNER_320_50's a() and b().
     * Otherwise it ignores the width, converts the pixel height to dp, and compares it with the
     * b() values of the three height-based sizes. Any other height returns null. Example: 150 px
     * at density 3.0 gives 50, which selects BANNER_HEIGHT_50 if that equals its b().
     */
    private AdSize getAdSize(Context context, HkMediatorAdSize hkMediatorAdSize) {
        AdSize facebookAdSize = null;
        if (hkMediatorAdSize.getWidth(context) == AdSize.BANNER_320_50.a() && hkMediatorAdSize.getHeight(context) == AdSize.BANNER_320_50.b()) {
            facebookAdSize = AdSize.BANNER_320_50;
        } else {
            int height = pixelToDip(hkMediatorAdSize.getHeightInPixels(context));

            if (height == AdSize.BANNER_HEIGHT_50.b()) {
                facebookAdSize = AdSize.BANNER_HEIGHT_50;
            } else if (height == AdSize.BANNER_HEIGHT_90.b()) {
                facebookAdSize = AdSize.BANNER_HEIGHT_90;
            } else if (height == AdSize.RECTANGLE_HEIGHT_250.b()) {
                facebookAdSize = AdSize.RECTANGLE_HEIGHT_250;
            }
        }

        return facebookAdSize;
    }

    /**
     * Converts a pixel value into a density-independent pixel (dp) value. Dp
     * value is derived from the screen density.
     */
    private int pixelToDip(int px) {
        // Uses the system display density, not the context's, and rounds to the nearest integer.
        // Example: 100 px at density 1.5 is 66.67, which rounds to 67.
        return Math.round(px / Resources.getSystem().getDisplayMetrics().density);
    }


}
