// Stand-in for the Criteo SDK (com.criteo.view): a banner ad view of one zone.
package com.criteo.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.criteo.Criteo;

public class CriteoBannerAd extends FrameLayout {
    private int zoneId;
    private Criteo.a_2 listener;
    private boolean fetched;
    private boolean failed;
    private boolean displayWanted;
    private boolean displayed;

    public CriteoBannerAd(Context context) {
        super(context);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (displayed && listener != null) {
                    listener.onAdClicked(Criteo.ADType.BANNER);
                }
            }
        });
    }

    /** a(context, zone, listener): sets the zone this banner shows and its listener. */
    public void a(Context context, int zoneId, Criteo.a_2 listener) {
        this.zoneId = zoneId;
        this.listener = listener;
    }

    /** d(): requests an ad for the zone; the events are posted on the main thread. */
    public void d() {
        fetched = false;
        failed = false;
        displayed = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdRequest(Criteo.ADType.BANNER);
                if (zoneId <= 0) {
                    failed = true;
                    listener.onAdRequestFailed(Criteo.ADType.BANNER);
                } else {
                    fetched = true;
                    listener.onAdFetched(Criteo.ADType.BANNER);
                }
                if (displayWanted) {
                    display();
                }
            }
        });
    }

    /** e(): displays the fetched ad, or as soon as the pending request has fetched it. */
    public void e() {
        displayWanted = true;
        if (fetched || failed) {
            display();
        }
    }

    private void display() {
        displayWanted = false;
        if (fetched) {
            displayed = true;
            setContentDescription("Criteo zone " + zoneId);
            listener.onAdDisplayed(Criteo.ADType.BANNER);
        } else {
            listener.onAdDisplayNoAd(Criteo.ADType.BANNER);
        }
    }
}
