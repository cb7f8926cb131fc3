package com.ralsadex.applockpubliclibrary.library.module.ad;

import android.content.Context;

import com.ralrobex.spaceplus.ad.adver.ad.AdDataManager;
import com.ralrobex.spaceplus.ad.adver.ad.AdKey;

/**
 * Keeps the app lock's ad cache for the life of PrivacyService: one AdDataManager with every
 * placement registered.
 */
public class AdHelper {
    private static AdDataManager adDataManager;

    public static synchronized void register(Context context) {
        if (adDataManager == null) {
            adDataManager = new AdDataManager();
            adDataManager.registerKeys(AdKey.getAllKeys());
        }
    }

    public static synchronized void unregister(Context context) {
        adDataManager = null;
    }

    public static synchronized AdDataManager getAdDataManager() {
        return adDataManager;
    }
}
