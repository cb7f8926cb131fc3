// Stand-in for the Facebook Audience Network SDK (com.facebook.ads): a native ad with icon, cover and media.
package com.facebook.ads;

import android.content.Context;

public class NativeAd extends NativeAdBase {
    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }

    @Override
    boolean hasMedia() {
        return true;
    }
}
