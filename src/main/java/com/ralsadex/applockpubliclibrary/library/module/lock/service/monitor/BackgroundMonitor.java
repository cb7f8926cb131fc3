package com.ralsadex.applockpubliclibrary.library.module.lock.service.monitor;

/**
 * Holds the running lock monitor so other parts can reach it.
 */
public class BackgroundMonitor {
    private static final BackgroundMonitor instance = new BackgroundMonitor();

    public Monitor monitor;

    public static BackgroundMonitor getInstance() {
        return instance;
    }
}
