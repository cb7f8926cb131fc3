/*
 * A broadcast receiver that calls RecommendHelper.showRecommendActivity() on ACTION_USER_PRESENT,
 * which is sent when the user unlocks the screen. The owner registers it at run time with
 * register() and later calls unregister() on the same context, since a runtime receiver stays
 * registered until then.
 */
package com.ralsadex.applockpubliclibrary.library.module.lock.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.ralsadex.applockpubliclibrary.library.module.lock.service.RecommendHelper;

/**
 * When the user unlocks the screen, shows the day's pending lock recommendation.
 */
public class ScreenRecevier extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
            RecommendHelper.showRecommendActivity();
        }
    }

    public void register(Context context) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_USER_PRESENT);
        // RECEIVER_EXPORTED exists only from Android 13, so older versions use the two-argument
        // overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(this, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(this, filter);
        }
    }

    public void unregister(Context context) {
        context.unregisterReceiver(this);
    }
}
