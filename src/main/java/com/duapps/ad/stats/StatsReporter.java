package com.duapps.ad.stats;

import android.content.Context;
import android.content.SharedPreferences;

import com.duapps.ad.base.AdLog;

/**
 * Keeps the ad events to report, counted per placement in the "du_ad_stats" preferences.
 */
public class StatsReporter {
    private static final String PREFS = "du_ad_stats";
    private static final String KEY_NO_NETWORK = "no_network_";

    /** A show that found no network. */
    public static void reportNoNetwork(Context context, int placementId) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String key = KEY_NO_NETWORK + placementId;
        prefs.edit().putInt(key, prefs.getInt(key, 0) + 1).apply();
        AdLog.info("StatsReporter", "no network, placement " + placementId);
    }
}
