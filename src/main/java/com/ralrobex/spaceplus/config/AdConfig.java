package com.ralrobex.spaceplus.config;

import android.content.Context;

import com.ralsadex.mig.commonframework.base.BaseApplication;

/**
 * Stored ad switches.
 */
public class AdConfig {
    /**
     * Whether the game wall loads from the DU (Baidu) network instead of Mobvista. Off by default,
     * read from the stored setting on each call.
     */
    public static boolean isBaiduAdEnabled() {
        return BaseApplication.getContext().getSharedPreferences("ad_config", Context.MODE_PRIVATE)
                .getBoolean("baidu_ad_enabled", false);
    }
}
