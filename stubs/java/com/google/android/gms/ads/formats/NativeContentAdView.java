// Stand-in for Google Mobile Ads' com.google.android.gms.ads.formats.NativeContentAdView.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;

public class NativeContentAdView extends NativeAdView {

    public NativeContentAdView(Context context) {
        super(context);
    }

    public NativeContentAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only routes taps here; the SDK also counts impressions.
     */
    public void setNativeAd(NativeContentAd ad) {
        bind(ad);
    }
}
