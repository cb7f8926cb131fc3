/*
 * Exercises PrivacyService end to end under Robolectric. Starting it with "_lock_open" true
 * installs MonitorImpl in BackgroundMonitor, creates AdHelper's data manager and registers
 * ScreenRecevier. The monitor then reads foreground events from UsageStatsManager on the main
 * looper and records candidate apps in RecommendDb and RecommendHelper's pending package. The
 * user-present broadcast turns the pending package into a started ApplockRecommendShowActivity.
 * The tests feed foreground events, advance the looper and read RecommendDb, RecommendHelper and
 * the started activities. Destroying the service must undo each registration.
 */
package com.ralsadex.applockpubliclibrary.library.module.lock.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.ralsadex.applockpubliclibrary.library.module.ad.AdHelper;
import com.ralsadex.applockpubliclibrary.library.module.function.db.AppLockDb;
import com.ralsadex.applockpubliclibrary.library.module.function.db.bean.AppBean;
import com.ralsadex.applockpubliclibrary.library.module.lock.receiver.ScreenRecevier;
import com.ralsadex.applockpubliclibrary.library.module.lock.service.monitor.BackgroundMonitor;
import com.ralsadex.applockpubliclibrary.library.module.lock.service.monitor.MonitorImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import space.database.RecommendDb;
import space.database.RecommendRecord;
import space.remoteconfig.SpaceRemoteConfig;

@RunWith(RobolectricTestRunner.class)
public class PrivacyServiceTest {
    /**
     * One day in milliseconds, 86400000, used to backdate refusals.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    private Intent lockIntent(boolean open) {
        return new Intent(app, PrivacyService.class).putExtra("_lock_open", open);
    }

    /** The app comes to the front, then the monitor gets a few check intervals. */
    private void foreground(String pkg) {
        // The event is stamped 1 ms in the past so it already counts as the latest move to
        // foreground when the monitor next queries usage events.
        UsageStatsManager usm = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
        shadowOf(usm).addEvent(pkg, System.currentTimeMillis() - 1, UsageEvents.Event.MOVE_TO_FOREGROUND);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Looks the receiver up by the intent it listens for, so a registration that was removed no
     * longer matches.
     */
    private boolean screenReceiverRegistered() {
        for (BroadcastReceiver r : shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_USER_PRESENT))) {
            if (r instanceof ScreenRecevier) {
                return true;
            }
        }
        return false;
    }

    /**
     * Drains started activities until it reaches the recommendation screen, discarding any other
     * activities started before it; null when none remains.
     */
    private Intent nextRecommendActivity() {
        Intent i;
        while ((i = shadowOf(app).getNextStartedActivity()) != null) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(ApplockRecommendShowActivity.class.getName())) {
                return i;
            }
        }
        return null;
    }

    @Test
    public void serviceWatchesAppsAndShowsTheRecommendationOnUnlock() {
        ServiceController<PrivacyService> c = Robolectric.buildService(PrivacyService.class, lockIntent(true))
                .create().startCommand(0, 1);
        // The service installs MonitorImpl's shared instance as the active monitor.
        assertSame(MonitorImpl.getIns(), BackgroundMonitor.getInstance().monitor);
        assertNotNull(AdHelper.getAdDataManager());
        assertTrue(screenReceiverRegistered());

        foreground("com.whatsapp");
        RecommendRecord record = RecommendDb.get("com.whatsapp");
        // A watched app seen in front gets a record with state 0 and becomes today's pending
        // package.
        assertEquals(0, record.state);
        assertEquals("com.whatsapp", RecommendHelper.getTodayPkg());

        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
        Intent shown = nextRecommendActivity();
        // The screen-unlock broadcast opens the recommendation screen for the pending package.
        assertEquals("com.whatsapp", shown.getStringExtra("extra_pacage_name"));

        c.destroy();
        assertNull(AdHelper.getAdDataManager());
        assertFalse(screenReceiverRegistered());
        // After destroy, no content observer remains on AppLockDb's LOCK_URI.
        assertTrue(shadowOf(app.getContentResolver()).getContentObservers(AppLockDb.LOCK_URI).isEmpty());
        RecommendHelper.setTodayPkg("");
        foreground("com.tencent.mm");
        // After destroy the monitor no longer records anything, so a foreground app gets no
        // record.
        assertNull(RecommendDb.get("com.tencent.mm"));
    }

    @Test
    public void monitorRecommendsOnlyListedUnlockedAppsNotRefusedLately() {
        ServiceController<PrivacyService> c = Robolectric.buildService(PrivacyService.class, lockIntent(false))
                .create().startCommand(0, 1);
        // The lock function off: nothing is watched.
        foreground("com.facebook.orca");
        assertNull(RecommendDb.get("com.facebook.orca"));
        // A second start command turns the lock function on for the running service; the app
        // already in front is picked up within the next second of polling.
        c.withIntent(lockIntent(true)).startCommand(0, 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("com.facebook.orca", RecommendHelper.getTodayPkg());
        RecommendHelper.setTodayPkg("");

        foreground("com.example.notes");
        // An app off the recommendation list gets neither a record nor the pending slot.
        assertNull(RecommendDb.get("com.example.notes"));
        assertEquals("", RecommendHelper.getTodayPkg());

        // Locking reaches the monitor through AppLockDb's change notice.
        new AppLockDb(app).addLockApp(new AppBean("com.google.android.gm"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MonitorImpl.getIns().getLockPkgs().contains("com.google.android.gm"));
        foreground("com.google.android.gm");
        // A locked app still gets a state-0 record but is never offered, since it is already
        // locked.
        assertEquals(0, RecommendDb.get("com.google.android.gm").state);
        assertEquals("", RecommendHelper.getTodayPkg());

        long now = System.currentTimeMillis();
        RecommendDb.save("com.snapchat.android", new RecommendRecord("com.snapchat.android", 1, now - 13 * DAY));
        foreground("com.snapchat.android");
        // Refused 13 days ago: still too recent to offer again.
        assertEquals("", RecommendHelper.getTodayPkg());

        RecommendDb.save("com.kakao.talk", new RecommendRecord("com.kakao.talk", 1, now - 15 * DAY));
        foreground("com.kakao.talk");
        // Refused 15 days ago: offered again, so the cutoff lies between those two ages.
        assertEquals("com.kakao.talk", RecommendHelper.getTodayPkg());

        // A pending package is kept until shown.
        foreground("com.twitter.android");
        assertEquals("com.kakao.talk", RecommendHelper.getTodayPkg());

        // Today's recommendation already used.
        RecommendHelper.setTodayPkg("");
        // Marking the current day as today means the day's one recommendation is used, so nothing
        // new is set pending.
        RecommendHelper.setCurDay(RecommendHelper.getTodayDate());
        foreground("com.instagram.android");
        assertEquals("", RecommendHelper.getTodayPkg());
        c.destroy();
    }

    @Test
    public void recommendationShowsOnlyWhenRemoteConfigAllowsOnceADay() {
        RecommendHelper.setTodayPkg("com.whatsapp");
        // Remote config defaults with scr_applock_show false block the screen even with a package
        // pending.
        Map<String, Object> off = new HashMap<String, Object>(Collections.singletonMap("scr_applock_show", (Object) false));
        SpaceRemoteConfig.Companion.getRemoteConfig().setDefaults(off);
        RecommendHelper.showRecommendActivity();
        assertNull(nextRecommendActivity());

        // Resetting the remote config re-enables the screen; showing still needs the current day
        // to differ from today.
        SpaceRemoteConfig.Companion.setupRemoteConfig();
        RecommendHelper.setCurDay(RecommendHelper.getTodayDate());
        RecommendHelper.showRecommendActivity();
        assertNull(nextRecommendActivity());

        // Any day other than today lets the pending recommendation show.
        RecommendHelper.setCurDay("01-01-2000");
        RecommendHelper.showRecommendActivity();
        assertNotNull(nextRecommendActivity());
    }
}
