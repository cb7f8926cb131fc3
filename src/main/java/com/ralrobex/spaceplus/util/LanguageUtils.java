/*
 * Switches a context's resources to another locale at run time.
 */
package com.ralrobex.spaceplus.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class LanguageUtils {

    /**
     * Puts the context's resources in the given language and country.
     */
    public static void setLocale(String language, String country, Context context) {
        Resources res = context.getResources();
        // A copy is changed, so the configuration the resources hold is not edited in place before
        // updateConfiguration applies it.
        Configuration config = new Configuration(res.getConfiguration());
        config.setLocale(new Locale(language, country));
        res.updateConfiguration(config, res.getDisplayMetrics());
    }
}
