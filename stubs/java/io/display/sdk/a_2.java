// Stand-in for the Display.io SDK (io.display.sdk): a_2 is the SDK's controller, one per process.
package io.display.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class a_2 {
    /** How long a shown interstitial stays up before it is closed. */
    static final long SHOW_MILLIS = 5000;

    private static a_2 controller;

    private final Set<String> readyPlacements = new HashSet<>();
    private b_2 listener;

    private static Handler main() {
        return new Handler(Looper.getMainLooper());
    }

    /** b(): the controller. */
    public static synchronized a_2 b() {
        if (controller == null) {
            controller = new a_2();
        }
        return controller;
    }

    /** a(listener): sets the one listener that gets every placement's events. */
    public void a(b_2 listener) {
        this.listener = listener;
    }

    /** j(): drops the event listener. */
    public void j() {
        listener = null;
    }

    /** d(id): loads an ad for the placement; onAdReady or onNoAds is posted on the main thread. */
    public void d(final String placementId) {
        main().post(new Runnable() {
            @Override
            public void run() {
                boolean usable = placementId != null && placementId.trim().length() > 0;
                if (usable) {
                    readyPlacements.add(placementId);
                }
                if (listener != null) {
                    if (usable) {
                        listener.onAdReady(placementId);
                    } else {
                        listener.onNoAds(placementId);
                    }
                }
            }
        });
    }

    /** c(id): whether an ad of the placement is loaded and not yet shown. */
    public boolean c(String placementId) {
        return readyPlacements.contains(placementId);
    }

    /** a(context, id): shows the placement's loaded ad once: shown now, closed after SHOW_MILLIS. */
    public void a(Context context, final String placementId) {
        final boolean ready = readyPlacements.remove(placementId);
        main().post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    if (ready) {
                        listener.onAdShown(placementId);
                    } else {
                        listener.onAdFailedToShow(placementId);
                    }
                }
            }
        });
        if (ready) {
            main().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdClose(placementId);
                    }
                }
            }, SHOW_MILLIS);
        }
    }
}
