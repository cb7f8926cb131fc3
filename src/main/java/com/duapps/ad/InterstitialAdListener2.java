package com.duapps.ad;

/**
 * Callbacks of an {@link InterstitialAd}.
 */
public interface InterstitialAdListener2 {
    void onAdFail(int errorCode);

    void onAdReceive();

    void onAdClicked();

    void onAdPresent();

    void onAdDismissed();
}
