/*
 * Shared log tag for the app's ad code.
 */
package com.ralrobex.spaceplus.ad.adver.ad;

public class AdConstants {
	public static final String TAG = "SpaceAd";
}
