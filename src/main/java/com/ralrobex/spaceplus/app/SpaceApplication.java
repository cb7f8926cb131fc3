/*
 * Application start-up. Firebase is initialised, then remote config is set up and SdkContext
 * receives the application so that mpcore code can reach a context. After that it starts the
 * privacy service with the "_lock_open" extra set to true, the game scan and load services, and a
 * foreground watcher.
 */
package com.ralrobex.spaceplus.app;

import android.content.Intent;

import com.google.firebase.FirebaseApp;
import com.mpcore.common.base.SdkContext;
import com.ralrobex.spaceplus.gamebox.detect.ForegroundWatcher;
import com.ralrobex.spaceplus.gamebox.service.GameBoxService;
import com.ralrobex.spaceplus.gamebox.service.LoadMyGameService;
import com.ralsadex.applockpubliclibrary.library.module.lock.service.PrivacyService;
import com.ralsadex.mig.commonframework.base.BaseApplication;

import space.remoteconfig.SpaceRemoteConfig;

/**
 * The app's application: sets the shared context and starts the parts that nothing else starts.
 */
public class SpaceApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseApp.initializeApp(this);
        SpaceRemoteConfig.Companion.setupRemoteConfig();
        // Code that calls SdkContext.getInstance().getContext() sees null until this line has run.
        SdkContext.getInstance().setContext(this);

        Intent lock = new Intent(this, PrivacyService.class);
        lock.putExtra("_lock_open", true);
        startService(lock);

        // A scan that finds games makes GameBoxContext request another load.
        GameBoxService.startScan(this);
        LoadMyGameService.startLoad(this);
        new ForegroundWatcher(this).start();
    }
}
