/*
 * Loads a Facebook native ad or native banner ad for the native mediation layer and passes its
 * listener events on. loadNativeAdOfProxy reads image mode, placement id, unit id and test devices
 * from the extras. It looks up the unit's "type" in the JSON stored under the "space" preference
 * and creates a NativeAd for type 5 or a NativeBannerAd for type 7; other types load nothing and
 * return false. The same mAdType later decides which object getHawkNativeAd returns. Load results,
 * errors and clicks arrive through the NativeAdListener methods and go out through the base
 * class's notify methods.
 */
package com.zalvilor.android.adsdk.ads.mediator.implAdapter.facebook;

import android.content.Context;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.zalvilor.android.adsdk.ads.util.AdLogger;
import com.zalvilor.android.adsdk.ads.util.PreferenceStore;
import com.zalvilor.android.adsdk.ads.mediator.HawkAdPlatform;
import com.zalvilor.android.adsdk.ads.mediator.helper.JsonConfigHelper;
import com.zalvilor.android.adsdk.ads.mediator.util.DigestHelper;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.HawkNativeAdapter;
import com.zalvilor.android.adsdk.ads.nativ.HawkNativeAd;
import com.zalvilor.android.adsdk.ads.nativ.NativeAdConfigKeys;

import java.util.ArrayList;
import java.util.Map;

public class FacebookNativeAdapter extends HawkNativeAdapter implements NativeAdListener {

    private Context mContext;
    private String mPlacementId;
    private NativeAd mNativeAd;
    /**
     * The default is replaced on every load by the extras value.
     */
    private boolean imgUrlMode = true;
    private Map mExtras;
    /**
     * Set on each load from the stored config. Only 5 and 7 have meaning here; before any load it
     * is 0.
     */
    private int mAdType;

    private String errorCodeUrl = "https://developers.facebook.com/docs/audience-network/testing 中错误码部分" +
            " (此网站需翻墙)";
    private NativeBannerAd nativeBannerAd;

    @Override

    protected boolean loadNativeAdOfProxy(Context context, Map extras) {
        mContext = context;
        mExtras = extras;
        // The extras must hold a Boolean under IMG_URL_MODE. A missing value throws
        // NullPointerException on unboxing, and nothing in this method catches it.
        imgUrlMode = (Boolean) mExtras.get(NativeAdConfigKeys.IMG_URL_MODE);
        mPlacementId = (String) mExtras.get("placementid");
        String unid = (String) extras.get(HawkNativeAd.HAWK_UNID);
        // When the preference is absent, "" is parsed.
        String space = PreferenceStore.getString(mContext, "space", "");
        mAdType = JsonConfigHelper.getInt(JsonConfigHelper.parseJson(
                JsonConfigHelper.getJsonObject(JsonConfigHelper.parseJson(space), unid)), "type");

        ArrayList<String> testDeviceIds = (ArrayList<String>) mExtras.get("deviceIds");
        AdSettings.a(testDeviceIds);
        // For any type other than 5 or 7 no ad object is created and the caller gets false.
        if (mAdType == 5) {
            return loadFacebookNativeAd();
        } else if (mAdType == 7) {
            return loadFacebookNativeBannerAd();
        }
        return false;
    }

    /**
     * Unlike loadFacebookNativeAd, nothing here catches exceptions; any thrown by the SDK reach
     * loadNativeAdOfProxy's caller.
     */
    private boolean loadFacebookNativeBannerAd() {
        nativeBannerAd = new NativeBannerAd(mContext, mPlacementId);
        // Set a listener to get notified on changes or when the native ad
        // is clicked.
        nativeBannerAd.a(this);

        // Initiate a request to load an ad.
        nativeBannerAd.j();
        AdLogger.logDebug("loadFacebookNativeBannerAd: 开始请求FacebookNativeBanner广告。。。");
        // True means the request was started. The outcome arrives later through onAdLoaded or
        // onError.
        return true;
    }

    public boolean loadFacebookNativeAd() {
        try {
            mNativeAd = new NativeAd(mContext, mPlacementId);
            // Set a listener to get notified on changes or when the native ad
            // is clicked.
            mNativeAd.a(this);

            // Initiate a request to load an ad.
            if (imgUrlMode) {
                mNativeAd.j();
            } else {
                mNativeAd.a(NativeAdBase.MediaCacheFlag.ALL);
            }
        } catch (Throwable e) {
            AdLogger.logException(e);
            // Any failure while creating or starting the ad is reported with code 2001, and false
            // is returned.
            notifyNativeAdFailed(2001);
            return false;
        }
        AdLogger.logDebug("loadFacebookNativeAd: 开始请求FacebookNative广告。。。");
        return true;

    }

    /**
     * @return true set view interface
     * false not set view interface
     */
    @Override
    public boolean registerViewForInteraction(View view) {
        return false;
    }

    @Override
    public void unregisterView() {
        // Acts on whichever objects exist; both can be set if this instance has loaded ads of both
        // types.
        if (mNativeAd != null) {
            mNativeAd.y();
        }
        if (nativeBannerAd != null) {
            nativeBannerAd.y();
        }
    }

    @Override
    public Object getHawkNativeAd() {
        // Follows the type from the most recent load, so it returns null before any load or for an
        // unknown type.
        if (mAdType == 5) {
            return mNativeAd;
        } else if (mAdType == 7) {
            return nativeBannerAd;
        }
        return null;
    }

    @Override
    public HawkAdPlatform.NativePlatForms getPlatForm() {
        return HawkAdPlatform.NativePlatForms.FACEBOOK;
    }

    @Override
    public String getSdkName() {
        return HawkAdPlatform.NativePlatForms.FACEBOOK.name();
    }

    @Override
    public void onDestroy() {
        if (mNativeAd != null) {
            mNativeAd.k();
        }
        if (nativeBannerAd != null) {
            nativeBannerAd.k();
        }
    }

    @Override
    public String generateDigits() {
        // Only the NativeAd feeds the digest. For type 7 the result is null unless an earlier
        // type-5 load on this instance set mNativeAd.
        return mNativeAd != null ? DigestHelper.digest(String.valueOf(mNativeAd.q())) : null;
    }

    @Override
    public boolean isUseable() {
        boolean intergated = false;

        try {
            intergated = NativeAd.class != null;
            if (intergated) {
                // Both classes must resolve for the adapter to count as usable. Only the Exception
                // branch logs; a NoClassDefFoundError returns false silently.
                intergated = NativeBannerAd.class != null;
            }
        } catch (Exception e) {
            intergated = false;
            AdLogger.logInfo("没有集成 facebook 原生广告Sdk");
        } catch (NoClassDefFoundError e) {
            intergated = false;
        }

        return intergated;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The Ad passed on is whichever of the two objects finished loading.
        notifyNativeAdLoaded(ad);
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        AdLogger.logDebug("facebook onLoggingImpression ");
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
        AdLogger.logDebug("facebook onMediaDownloaded...");
    }

    @Override
    public void onError(Ad ad, AdError error) {
        // Facebook's error code is forwarded unchanged.
        notifyNativeAdFailed(error.a());
    }

    @Override
    public void onAdClicked(Ad ad) {
        // Reports this adapter, not the clicked Ad.
        notifyNativeAdClick(this);
    }
}
