package com.zalvilor.android.adsdk.ads.nativ;

/**
 * Keys of a native load's extras.
 */
public class NativeAdConfigKeys {
    /** Boolean: load image urls only (true) or download the media too (false). */
    public static final String IMG_URL_MODE = "img_url_mode";
}
