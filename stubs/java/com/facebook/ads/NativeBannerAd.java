// Stand-in for the Facebook Audience Network SDK (com.facebook.ads): a native banner ad, with an icon and no media.
package com.facebook.ads;

import android.content.Context;

public class NativeBannerAd extends NativeAdBase {
    public NativeBannerAd(Context context, String placementId) {
        super(context, placementId);
    }

    @Override
    boolean hasMedia() {
        return false;
    }
}
