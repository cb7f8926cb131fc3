/*
 * Calls the subclass hook onFingerActivityClose only for broadcasts whose action is
 * close_finger_print_activity and ignores all other actions.
 */
package com.ralsadex.applockpubliclibrary.library.module.lock.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 *
 * Finger Activity Close receiver.
 */

public abstract class FingerActivityCloseReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action  = intent.getAction();
        // Calling equals on the constant keeps a broadcast with a null action from throwing; it is
        // simply ignored.
        if ("close_finger_print_activity".equals(action)) {
            onFingerActivityClose();
        }
    }

    public abstract void onFingerActivityClose();
}
