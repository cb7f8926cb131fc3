/*
 * Reads and writes string settings in the private "applock_prefs" SharedPreferences file through
 * one shared instance. The instance is built from the application context and rebuilt whenever a
 * different application context comes in.
 */
package com.ralsadex.applockpubliclibrary.library.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app lock's settings.
 */
public class AppLockPrefs {
    private static AppLockPrefs instance;
    private final Context context;
    private final SharedPreferences prefs;

    private AppLockPrefs(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("applock_prefs", Context.MODE_PRIVATE);
    }

    public static synchronized AppLockPrefs getInstance(Context context) {
        Context app = context.getApplicationContext();
        // Compares by identity, so a new application context leads to a new instance on the new
        // context.
        if (instance == null || instance.context != app) {
            instance = new AppLockPrefs(app);
        }
        return instance;
    }

    public void putString(String key, String value) {
        // apply() writes to disk in the background, but a getString right after already sees the
        // new value.
        prefs.edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }
}
