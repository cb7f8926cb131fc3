package com.ralrobex.spaceplus.ad.adver.ad;

import com.facebook.ads.NativeAdBase;

public class AdConverter {

	/**
	 * The CleanerNativeAd view of a loaded network ad, or null for an ad it cannot describe.
	 */
	public static CleanerNativeAd convert(Object ad) {
		if (ad instanceof NativeAdBase) {
			return new FacebookCleanerNativeAd((NativeAdBase) ad);
		}
		return null;
	}
}
