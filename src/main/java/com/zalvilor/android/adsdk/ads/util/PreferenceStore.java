package com.zalvilor.android.adsdk.ads.util;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The ad SDK's stored settings, in the app's default SharedPreferences.
 */
public class PreferenceStore {

    public static String getString(Context context, String key, String defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defValue);
    }
}
