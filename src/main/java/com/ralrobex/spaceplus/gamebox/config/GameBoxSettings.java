/*
 * Reads two on/off switches from the private "gamebox_settings" preferences, where a key never
 * written reads as true. getInstance builds a new wrapper on each call, holding only the
 * application context.
 */
package com.ralrobex.spaceplus.gamebox.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The game box's switches: the whole game box and its game-open toast, both on by default.
 */
public class GameBoxSettings {
    public static final String PREFS = "gamebox_settings";
    /**
     * Both keys live in the file named by PREFS, and code that writes the switches must use these
     * same names.
     */
    public static final String KEY_ENABLED = "enabled";
    public static final String KEY_TOAST_ENABLED = "toast_enabled";

    private final SharedPreferences sp;

    private GameBoxSettings(Context context) {
        sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static GameBoxSettings getInstance(Context context) {
        return new GameBoxSettings(context.getApplicationContext());
    }

    public boolean isEnabled() {
        return sp.getBoolean(KEY_ENABLED, true);
    }

    public boolean isToastEnabled() {
        return sp.getBoolean(KEY_TOAST_ENABLED, true);
    }
}
