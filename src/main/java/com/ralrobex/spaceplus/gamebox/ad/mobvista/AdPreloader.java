package com.ralrobex.spaceplus.gamebox.ad.mobvista;

import com.mobvista.msdk.out.MvNativeHandler;

import java.util.Map;

/**
 * Preloads the game wall's Mobvista unit, with the request the game wall makes, so its next load
 * is served at once.
 */
public class AdPreloader {
    public static final String GAME_WALL_UNIT_ID = "17713";

    public static void preload() {
        Map<String, Object> properties = MvNativeHandler.getNativeProperties(GAME_WALL_UNIT_ID);
        properties.put("ad_num", 6);
        properties.put("catetory", "1");
        MvNativeHandler.preload(properties);
    }
}
