/*
 * The banner side of an ad network adapter: the mediator asks for a banner with a size and request
 * options, then takes the view to show.
 */
package com.zalvilor.android.adsdk.ads.mediator.iadapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.zalvilor.android.adsdk.ads.mediator.HawkAdRequest;
import com.zalvilor.android.adsdk.ads.mediator.HkMediatorAdSize;

public interface BannerAdapter {
    void requestBannerAd(Context context, HawkAdapterListener listener, Bundle serverParameters,
                         HkMediatorAdSize adSize, HawkAdRequest hawkAdRequest, Bundle adNetworkExtras);

    /**
     * The view that holds the banner the adapter loaded.
     */
    View getBannerView();
}
