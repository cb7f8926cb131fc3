// Stand-in for Google Mobile Ads' com.google.android.gms.ads.formats.NativeAppInstallAd.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.AdListener;

import java.util.List;

public class NativeAppInstallAd extends NativeAd {

    private final Image icon;
    private final Double starRating;

    /**
     * Public here; the SDK's class is abstract, and only the SDK makes its ads.
     */
    public NativeAppInstallAd(CharSequence headline, CharSequence body, CharSequence callToAction,
                              List<Image> images, Image icon, Double starRating, AdListener adListener) {
        super(headline, body, callToAction, images, adListener);
        this.icon = icon;
        this.starRating = starRating;
    }

    public Image getIcon() {
        return icon;
    }

    public Double getStarRating() {
        return starRating;
    }

    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }
}
