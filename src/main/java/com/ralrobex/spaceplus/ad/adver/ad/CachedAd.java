package com.ralrobex.spaceplus.ad.adver.ad;

import com.zalvilor.android.adsdk.ads.nativ.HawkNativeAd;

/**
 * One ad waiting in an AdDataManager queue. nativeAd is filled when pollAd hands it out.
 */
public class CachedAd {
	public AdKey adKey;
	public HawkNativeAd adHolder;
	public Object rawAd;
	public CleanerNativeAd nativeAd;
}
