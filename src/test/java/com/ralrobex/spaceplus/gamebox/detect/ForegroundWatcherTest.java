/*
 * Feeds MOVE_TO_FOREGROUND events to the shadow usage-stats service and checks which intents reach
 * ForegroundProcessService. A game package coming to the front yields action_start with that
 * package. The launcher coming to the front then yields action_stop, still carrying the game's
 * package. The launcher is made known by registering it as the resolver for the home intent.
 */
package com.ralrobex.spaceplus.gamebox.detect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.ralrobex.spaceplus.gamebox.service.ForegroundProcessService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The watch that SpaceApplication starts, fed through the usage-stats service. */
@RunWith(RobolectricTestRunner.class)
public class ForegroundWatcherTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Adds one foreground event and advances the main looper by a second so delayed work can read
     * it, then asserts that it caused exactly one service start.
     */
    private Intent toFront(String pkg, long time) {
        UsageStatsManager usm = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
        shadowOf(usm).addEvent(pkg, time, UsageEvents.Event.MOVE_TO_FOREGROUND);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent started = shadowOf(app).getNextStartedService();
        assertNull(shadowOf(app).getNextStartedService());
        return started;
    }

    @Test
    public void aGameInFrontStartsTheServiceAndTheHomeScreenStopsIt() {
        ResolveInfo home = new ResolveInfo();
        home.activityInfo = new ActivityInfo();
        home.activityInfo.packageName = "com.test.launcher";
        home.activityInfo.name = "com.test.launcher.Home";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);
        // Drops the starts made during application start, so the queue holds only what these
        // events cause.
        shadowOf(app).clearStartedServices();
        long now = System.currentTimeMillis();

        // Event times sit just before now and rise in order, so the launcher event is the later
        // one.
        Intent start = toFront("com.supercell.clashroyale", now - 2);
        assertEquals(ForegroundProcessService.class.getName(), start.getComponent().getClassName());
        assertEquals("action_start", start.getAction());
        assertEquals("com.supercell.clashroyale", start.getStringExtra("pkg"));

        Intent stop = toFront("com.test.launcher", now - 1);
        assertEquals("action_stop", stop.getAction());
        assertEquals("com.supercell.clashroyale", stop.getStringExtra("pkg"));

        // Another second with no new event must start nothing, so the stop is not sent twice.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(app).getNextStartedService());
    }
}
