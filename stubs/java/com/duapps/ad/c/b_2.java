// Stand-in for the DU ad SDK's (obfuscated) list ad: loads a batch of up to `count` ads
// (com.duapps.ad.entity.a.a_2) of one placement for the game wall. Each ad's fields are made from
// the placement id and its place in the batch; nothing is fetched. A placement id of 0 or less, or
// a count of 0 or less, fails with no fill (1001); no network fails with 1000.
package com.duapps.ad.c;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.duapps.ad.internal.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class b_2 {
    private final Context context;
    private final int placementId;
    private final int count;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private a_2 listener;
    private List<com.duapps.ad.entity.a.a_2> filled;
    private boolean destroyed;

    public b_2(Context context, int placementId, int count) {
        this.context = context;
        this.placementId = placementId;
        this.count = count;
    }

    /** Sets the listener that hears the next result; null drops results. */
    public void a(a_2 listener) {
        this.listener = listener;
    }

    /** Loads: the batch made by b() if there is one, else a new one; the result is posted to the main thread. */
    public void a() {
        if (destroyed) {
            return;
        }
        final boolean online = NetworkUtils.isNetworkAvailable(context);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || listener == null) {
                    return;
                }
                if (!online) {
                    listener.a(new com.duapps.ad.a_2(1000, "network error"));
                } else if (placementId <= 0 || count <= 0) {
                    listener.a(new com.duapps.ad.a_2(com.duapps.ad.a_2.NO_FILL, "no fill"));
                } else {
                    List<com.duapps.ad.entity.a.a_2> ads = filled != null ? filled : makeBatch();
                    filled = null;
                    listener.a(ads);
                }
            }
        });
    }

    /** Fills: makes the next batch ahead, served by the next load. */
    public void b() {
        if (!destroyed && placementId > 0 && count > 0 && filled == null) {
            filled = makeBatch();
        }
    }

    /** Destroys: drops the listener and the filled batch; later loads do nothing. */
    public void c() {
        destroyed = true;
        listener = null;
        filled = null;
    }

    private List<com.duapps.ad.entity.a.a_2> makeBatch() {
        List<com.duapps.ad.entity.a.a_2> ads = new ArrayList<>();
        for (int n = 1; n <= count; n++) {
            String base = "http://localhost/du/" + placementId + "/";
            ads.add(new com.duapps.ad.entity.a.a_2("Game " + n + " of " + placementId,
                    base + "icon_" + n + ".png", base + "image_" + n + ".png"));
        }
        return ads;
    }
}
