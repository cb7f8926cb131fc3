package com.ralrobex.spaceplus.gamebox.event;

import android.util.Log;

/**
 * The game box's analytics events. There is no analytics server here, so each event goes to the log.
 */
public class GameBoxEvent {
    public static final String TAG = "GameBoxEvent";

    public static void report(String entry, String action, String label, String value, String extra) {
        Log.i(TAG, "entry=" + entry + " action=" + action + " label=" + label + " value=" + value + " extra=" + extra);
    }
}
