// Stand-in for the Criteo SDK (com.criteo.view): a_2 is a native ad of one zone.
package com.criteo.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.criteo.Criteo;

public class a_2 {
    private final int zoneId;
    private final Criteo.a_2 listener;

    public a_2(Context context, int zoneId, Criteo.a_2 listener) {
        this.zoneId = zoneId;
        this.listener = listener;
    }

    /** c(): loads a native ad for the zone; the events are posted on the main thread. */
    public void c() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdRequest(Criteo.ADType.NATIVE);
                if (zoneId <= 0) {
                    listener.onAdRequestFailed(Criteo.ADType.NATIVE);
                } else {
                    listener.onAdFetched(Criteo.ADType.NATIVE);
                }
            }
        });
    }
}
