/*
 * Checks two lock-module listeners in isolation. SettingsObserver turns any change under the
 * system settings URI into a message with what 15 on the handler it was given.
 * FingerActivityCloseReceiver calls onFingerActivityClose only for its own action. Both tests
 * drain the main looper after each trigger so that queued deliveries run before the assertions.
 */
package com.ralsadex.applockpubliclibrary.library.module.lock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;

import com.ralsadex.applockpubliclibrary.library.module.lock.observer.SettingsObserver;
import com.ralsadex.applockpubliclibrary.library.module.lock.receiver.FingerActivityCloseReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LockObserversTest {

    @Test
    public void settingsObserverPostsMessage15OnAChange() {
        Application app = RuntimeEnvironment.getApplication();
        final List<Integer> messages = new ArrayList<Integer>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                messages.add(msg.what);
            }
        };
        // notifyForDescendants is true, so a change at the URI itself or under it reaches the
        // observer.
        app.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, new SettingsObserver(handler));
        app.getContentResolver().notifyChange(Settings.System.CONTENT_URI, null);
        // The observer's callback and the posted message are both queued on the main looper;
        // idling runs both.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, messages.size());
        assertEquals(15, (int) messages.get(0));
    }

    @Test
    public void fingerActivityCloseReceiverCallsBackOnlyOnItsAction() {
        Application app = RuntimeEnvironment.getApplication();
        final int[] calls = new int[1];
        IntentFilter filter = new IntentFilter("close_finger_print_activity");
        // The filter also admits other_action, so the receiver itself, not the filter, must ignore
        // any action other than its own.
        filter.addAction("other_action");
        app.registerReceiver(new FingerActivityCloseReceiver() {
            @Override
            public void onFingerActivityClose() {
                calls[0]++;
            }
        }, filter, Context.RECEIVER_NOT_EXPORTED);
        app.sendBroadcast(new Intent("other_action"));
        shadowOf(Looper.getMainLooper()).idle();
        // other_action reached the receiver but produced no callback.
        assertEquals(0, calls[0]);
        app.sendBroadcast(new Intent("close_finger_print_activity"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, calls[0]);
    }
}
