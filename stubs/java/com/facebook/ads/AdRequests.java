// Stand-in for the Facebook Audience Network SDK (com.facebook.ads): what every ad kind shares (id check, main thread).
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

final class AdRequests {
    /** How long a shown full-screen ad stays up before it is dismissed. */
    static final long SHOW_MILLIS = 5000;

    private AdRequests() {
    }

    static boolean usable(String placementId) {
        return placementId != null && placementId.trim().length() > 0;
    }

    static AdError noFill() {
        return new AdError(AdError.NO_FILL_ERROR_CODE, "No fill");
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    static void postDelayed(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }
}
