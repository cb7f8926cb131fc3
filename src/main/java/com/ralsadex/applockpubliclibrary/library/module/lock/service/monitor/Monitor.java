package com.ralsadex.applockpubliclibrary.library.module.lock.service.monitor;

import android.app.Service;

import java.util.Set;

/**
 * The app lock's monitor, driven by PrivacyService.
 */
public interface Monitor {
    void onCreate(Service service);

    void onDestory();

    /** The app lock function's switch ("_lock_open"). */
    void updateFunStatus(boolean isOpen);

    void open();

    /** Watches the app in front while the function is on and the monitor open; else stops watching. */
    void onStart();

    Set<String> getLockPkgs();
}
