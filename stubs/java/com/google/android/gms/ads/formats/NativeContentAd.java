// Stand-in for Google Mobile Ads' com.google.android.gms.ads.formats.NativeContentAd.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.AdListener;

import java.util.List;

public class NativeContentAd extends NativeAd {

    private final Image logo;

    /**
     * Public here; the SDK's class is abstract, and only the SDK makes its ads.
     */
    public NativeContentAd(CharSequence headline, CharSequence body, CharSequence callToAction,
                           List<Image> images, Image logo, AdListener adListener) {
        super(headline, body, callToAction, images, adListener);
        this.logo = logo;
    }

    public Image getLogo() {
        return logo;
    }

    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }
}
