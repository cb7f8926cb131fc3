/*
 * Writes the ad SDK's log lines to android.util.Log under one tag. The info-level and error-level
 * methods come in several names that do the same thing.
 */
package com.zalvilor.android.adsdk.ads.util;

import android.util.Log;

import java.util.Arrays;

/**
 * The ad SDK's log, under the tag "HawkAd".
 */
public class AdLogger {
    private static final String TAG = "HawkAd";

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void log(String tag, Object[] args) {
        // Joins the label and the arguments, so log("load", new Object[]{"a", 1}) writes "load:
        // [a, 1]".
        Log.i(TAG, tag + ": " + Arrays.toString(args));
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void logInfo(String message) {
        Log.i(TAG, message);
    }

    public static void logDebug(String message) {
        Log.d(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void logError(String message) {
        Log.e(TAG, message);
    }

    public static void logException(Throwable e) {
        // Passes the throwable along, so its stack trace is printed with the message.
        Log.e(TAG, "exception", e);
    }
}
