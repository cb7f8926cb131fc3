// Stand-in for Google Mobile Ads' com.google.android.gms.ads.formats.NativeAppInstallAdView.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;

public class NativeAppInstallAdView extends NativeAdView {

    public NativeAppInstallAdView(Context context) {
        super(context);
    }

    public NativeAppInstallAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only routes taps here; the SDK also counts impressions.
     */
    public void setNativeAd(NativeAppInstallAd ad) {
        bind(ad);
    }
}
