/*
 * Runs the lock monitor as an unbound service. onCreate registers the screen receiver and the ad
 * helper, goes foreground only on API 17 and below, hands the shared MonitorImpl instance to
 * BackgroundMonitor, and then calls the monitor's onCreate; onDestroy undoes these steps. Each
 * start command passes the "_lock_open" extra to monitor.updateFunStatus, using false when the
 * intent is null, and then opens and starts the monitor. START_REDELIVER_INTENT makes the system
 * restart a killed service with its last intent, so the open flag is delivered again.
 */
package com.ralsadex.applockpubliclibrary.library.module.lock.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.ralrobex.spaceplus.ad.adver.ad.AdConstants;
import com.ralrobex.spaceplus.base.utils.DebugUtils;
import com.ralsadex.applockpubliclibrary.library.module.ad.AdHelper;
import com.ralsadex.applockpubliclibrary.library.module.lock.receiver.ScreenRecevier;
import com.ralsadex.applockpubliclibrary.library.module.lock.service.monitor.BackgroundMonitor;
import com.ralsadex.applockpubliclibrary.library.module.lock.service.monitor.Monitor;
import com.ralsadex.applockpubliclibrary.library.module.lock.service.monitor.MonitorImpl;
import com.ralsadex.framework.log.NLog;

public class PrivacyService extends Service {
    private ScreenRecevier screenReceiver;
    private Monitor monitor;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; clients can only start the service.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerComponents();

        startForegroundCompat();

        monitor = MonitorImpl.getIns();

        BackgroundMonitor.getInstance().monitor = monitor;
        monitor.onCreate(this);

    }

    private void registerComponents() {
        screenReceiver = new ScreenRecevier();
        screenReceiver.register(getApplicationContext());
        AdHelper.register(this);
    }

    private void startForegroundCompat() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // On API 17 and below the service is kept in the foreground with an empty
            // Notification; newer versions skip this call.
            startForeground(1220, new Notification());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        monitor.onDestory();
        if(screenReceiver != null){
            screenReceiver.unregister(getApplicationContext());
        }
        AdHelper.unregister(this);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (monitor != null){
            boolean isOpen = false;
            // A restart without a redelivered intent passes a null intent, so the flag falls back
            // to false.
            if(intent != null){
                isOpen = intent.getBooleanExtra("_lock_open", false);
            }
            monitor.updateFunStatus(isOpen);
            monitor.open();

            monitor.onStart();

        }
        if(DebugUtils.isDebug()){
            NLog.d(AdConstants.TAG, "PrivacyService start=============>");
        }
        onStart(intent, startId);

        // Redelivers the last start intent after the process is killed, keeping the "_lock_open"
        // flag.
        return START_REDELIVER_INTENT;
    }
}
