package com.zalvilor.android.adsdk.ads.nativ;

import com.zalvilor.android.adsdk.ads.mediator.iadapter.HawkNativeAdapter;

/**
 * A native ad the mediator handed out: the adapter that loaded it and, through getAd(), the
 * network's own ad object.
 */
public class HawkNativeAd {
    /** Extras key of the Hawk unit id, under which the stored "space" config keeps the unit's settings. */
    public static final String HAWK_UNID = "hawk_unid";

    private final HawkNativeAdapter adapter;

    public HawkNativeAd(HawkNativeAdapter adapter) {
        this.adapter = adapter;
    }

    public Object getAd() {
        return adapter.getHawkNativeAd();
    }
}
