package com.ralrobex.spaceplus;

import android.content.Context;

/**
 * A/B switches, one boolean per test name in SharedPreferences, off unless stored as on.
 */
public class AbTestConfig {
    public static final String PREFS_NAME = "ab_test_config";

    public static boolean isEnabled(Context context, String name) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(name, false);
    }
}
