package com.duapps.ad.interstitial;

/**
 * Broadcasts of the interstitial screen, one action per placement.
 */
public enum InterstitialAction {
    INTERSTITIAL_AD_PRESENT,
    INTERSTITIAL_AD_DISMISSED;

    public String actionFor(int placementId) {
        return "com.duapps.ad.interstitial." + name() + "." + placementId;
    }
}
