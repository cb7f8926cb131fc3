package com.duapps.ad;

/**
 * Hears one AdLoader2 request: a load error, a loaded ad, and each click on a registered view.
 */
public interface AdLoadListener {
    void onError(AdLoader2 adLoader, AdError error);

    void onAdLoaded(AdLoader2 adLoader);

    void onClick(AdLoader2 adLoader);
}
