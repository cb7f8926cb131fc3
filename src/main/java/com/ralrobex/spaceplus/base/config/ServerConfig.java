package com.ralrobex.spaceplus.base.config;

import android.content.Context;

import com.ralsadex.mig.commonframework.base.BaseApplication;

/**
 * Where the app's server is. The address is the setting KEY_SERVER_URL in the PREFS
 * SharedPreferences; by default it is the server stand-in (stubs/server) on this machine.
 */
public class ServerConfig {
    public static final String PREFS = "server_config";
    public static final String KEY_SERVER_URL = "server_url";
    public static final String DEFAULT_SERVER_URL = "http://127.0.0.1:8808/";

    public String[] getServerUrls() {
        Context context = BaseApplication.getContext();
        String url = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_SERVER_URL, DEFAULT_SERVER_URL);
        return new String[]{url};
    }
}
