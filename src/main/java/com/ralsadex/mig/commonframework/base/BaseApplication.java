package com.ralsadex.mig.commonframework.base;

import android.app.Application;
import android.content.Context;

/**
 * Application base: keeps the one application context that the app's parts reach through getContext().
 */
public class BaseApplication extends Application {
    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
