/*
 * Forwards every content change it observes to the given handler as an empty message with what
 * value 15, so the change is handled on that handler's thread.
 */
package com.ralsadex.applockpubliclibrary.library.module.lock.observer;

import android.database.ContentObserver;
import android.os.Handler;

public class SettingsObserver extends ContentObserver {
    private Handler handler;

    public SettingsObserver(Handler handler) {
        super(handler);
        this.handler = handler;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        handler.sendEmptyMessage(15);
    }
}
