// Stand-in for the Facebook Audience Network SDK (com.facebook.ads): a banner ad view of one placement and size.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout implements Ad {
    private final String placementId;
    private AdListener listener;
    private boolean autoRefresh = true;
    private boolean loaded;
    private boolean destroyed;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        setMinimumHeight(Math.round(adSize.b() * context.getResources().getDisplayMetrics().density));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loaded && listener != null) {
                    listener.onAdClicked(AdView.this);
                }
            }
        });
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** a(): loads a banner for the placement; the result is posted to the listener on the main thread. */
    public void a() {
        if (destroyed) {
            return;
        }
        AdRequests.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                if (!AdRequests.usable(placementId)) {
                    if (listener != null) {
                        listener.onError(AdView.this, AdRequests.noFill());
                    }
                    return;
                }
                loaded = true;
                setContentDescription(placementId);
                if (listener != null) {
                    listener.onAdLoaded(AdView.this);
                }
            }
        });
    }

    /** b(): destroys the banner; it loads and reports nothing afterwards. */
    public void b() {
        destroyed = true;
        loaded = false;
        listener = null;
    }

    /** c(): turns off the automatic refresh of the loaded banner. */
    public void c() {
        autoRefresh = false;
    }
}
