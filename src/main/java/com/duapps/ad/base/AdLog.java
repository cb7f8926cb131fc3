/*
 * Logging wrappers that prefix each tag with "DuAd." so all SDK lines can be filtered together.
 */
package com.duapps.ad.base;

import android.util.Log;

public class AdLog {
    private static final String PREFIX = "DuAd.";

    public static void info(String tag, String msg) {
        Log.i(PREFIX + tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(PREFIX + tag, msg);
    }
}
