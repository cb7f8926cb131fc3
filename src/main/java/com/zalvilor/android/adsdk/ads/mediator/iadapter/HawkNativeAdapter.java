package com.zalvilor.android.adsdk.ads.mediator.iadapter;

import android.content.Context;
import android.view.View;

import com.zalvilor.android.adsdk.ads.mediator.HawkAdPlatform;
import com.zalvilor.android.adsdk.ads.mediator.util.DigestHelper;

import java.util.Map;

/**
 * A native ad adapter of one ad network. The mediator sets a NativeAdapterListener and calls load.
 */
public abstract class HawkNativeAdapter {

    public interface NativeAdapterListener {
        void onNativeAdLoaded(HawkNativeAdapter adapter, Object ad);

        void onNativeAdFailed(HawkNativeAdapter adapter, int errorCode);

        void onNativeAdClicked(HawkNativeAdapter adapter);
    }

    private NativeAdapterListener nativeAdapterListener;

    public void setNativeAdapterListener(NativeAdapterListener listener) {
        this.nativeAdapterListener = listener;
    }

    /**
     * Starts a load with the placement's extras; the result reaches the listener.
     */
    public boolean load(Context context, Map extras) {
        return loadNativeAdOfProxy(context, extras);
    }

    protected abstract boolean loadNativeAdOfProxy(Context context, Map extras);

    protected void notifyNativeAdLoaded(Object ad) {
        if (nativeAdapterListener != null) {
            nativeAdapterListener.onNativeAdLoaded(this, ad);
        }
    }

    protected void notifyNativeAdFailed(int errorCode) {
        if (nativeAdapterListener != null) {
            nativeAdapterListener.onNativeAdFailed(this, errorCode);
        }
    }

    protected void notifyNativeAdClick(HawkNativeAdapter adapter) {
        if (nativeAdapterListener != null) {
            nativeAdapterListener.onNativeAdClicked(adapter);
        }
    }

    /**
     * Digest of the loaded ad object itself, for networks whose ads carry no id of their own.
     */
    protected String getAdDigits() {
        Object ad = getHawkNativeAd();
        return ad != null ? DigestHelper.digest(getSdkName() + "@" + System.identityHashCode(ad)) : null;
    }

    public abstract boolean registerViewForInteraction(View view);

    public abstract void unregisterView();

    public abstract Object getHawkNativeAd();

    public abstract HawkAdPlatform.NativePlatForms getPlatForm();

    public abstract String getSdkName();

    public abstract void onDestroy();

    /**
     * A digest that tells one loaded ad from another, null while none is loaded.
     */
    public abstract String generateDigits();

    public abstract boolean isUseable();
}
