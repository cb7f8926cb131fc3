// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdListener: the load and click
// events of an ad. AdLoader calls it on the main thread.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }
}
