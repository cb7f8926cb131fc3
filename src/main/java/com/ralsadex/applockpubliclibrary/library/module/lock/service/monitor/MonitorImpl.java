/*
 * Keeps a copy of AppLockDb's locked packages and, while switched on, polls the usage-stats
 * service to learn which app is in front. onCreate must run first: it builds the main-looper
 * handler, opens the database, registers the content observer and does the first load.
 * updateFunStatus and open only set flags, and onStart reads them to start or stop a
 * self-repeating MSG_CHECK loop. Each check that finds a new foreground package passes it to
 * onSwitch, which records recommendation candidates in RecommendDb. onDestory cancels pending
 * messages, unregisters the observer, closes the database and clears the open flag.
 */
package com.ralsadex.applockpubliclibrary.library.module.lock.service.monitor;

import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ralsadex.applockpubliclibrary.library.module.function.db.AppLockDb;
import com.ralsadex.applockpubliclibrary.library.module.lock.observer.SettingsObserver;
import com.ralsadex.applockpubliclibrary.library.module.lock.service.RecommendHelper;

import java.util.HashSet;
import java.util.Set;

import space.database.RecommendDb;
import space.database.RecommendRecord;

/**
 * The one lock monitor: keeps the locked packages of AppLockDb and, while the function is on and
 * open, checks the app in front through the usage-stats service every CHECK_INTERVAL ms.
 */
public class MonitorImpl implements Monitor {
    /**
     * Delay in ms between the end of one check and the next, so checks run about twice a second.
     */
    private static final long CHECK_INTERVAL = 500;
    /** How far back each check looks for the latest move to the front. */
    private static final long LOOK_BACK = 10000;
    /**
     * Message code for one foreground check; handling it also schedules the next one.
     */
    private static final int MSG_CHECK = 1;
    /**
     * Message code that makes the handler reload the locked packages from the database.
     */
    private static final int MSG_LOCK_CHANGED = 15;

    /**
     * Created eagerly and reached through getIns, so the flags and cached set are shared by every
     * caller.
     */
    private static final MonitorImpl ins = new MonitorImpl();

    private Context context;
    private AppLockDb lockDb;
    private Handler handler;
    private SettingsObserver observer;
    /**
     * Replaced as a whole set, never changed in place, so a reader on another thread sees either
     * the old set or the new one complete.
     */
    private volatile Set<String> lockPkgs = new HashSet<String>();
    /**
     * Set only by updateFunStatus; onStart needs both this and opened to start polling.
     */
    private boolean funOn;
    private boolean opened;
    /**
     * Last foreground package seen; onSwitch fires only when a check finds a different one.
     * onDestory resets it to null, so the first check after a restart reports again.
     */
    private String frontPkg;

    public static MonitorImpl getIns() {
        return ins;
    }

    @Override
    public void onCreate(Service service) {
        context = service.getApplicationContext();
        lockDb = new AppLockDb(context);
        // Tied to the main looper, so checks, reloads and the flag reads in checkFront all run on
        // the main thread.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_CHECK) {
                    checkFront();
                    // Rescheduling after each check keeps the loop alive until onStart or
                    // onDestory removes MSG_CHECK.
                    sendEmptyMessageDelayed(MSG_CHECK, CHECK_INTERVAL);
                } else if (msg.what == MSG_LOCK_CHANGED) {
                    loadLockPkgs();
                }
            }
        };
        // AppLockDb tells of each change to its locked apps on LOCK_URI.
        observer = new SettingsObserver(handler);
        // The true argument also delivers changes on URIs below LOCK_URI.
        context.getContentResolver().registerContentObserver(AppLockDb.LOCK_URI, true, observer);
        // Fills the set right away instead of waiting for the first change notice.
        loadLockPkgs();
    }

    @Override
    public void onDestory() {
        if (handler != null) {
            // A null token removes every pending message, both checks and reloads, so polling
            // stops here.
            handler.removeCallbacksAndMessages(null);
        }
        if (observer != null) {
            context.getContentResolver().unregisterContentObserver(observer);
            observer = null;
        }
        if (lockDb != null) {
            lockDb.close();
            lockDb = null;
        }
        // Cleared so a later onStart does not restart polling until open() is called again.
        opened = false;
        frontPkg = null;
    }

    @Override
    public void updateFunStatus(boolean isOpen) {
        // Does not start or stop polling by itself; the new value takes effect on the next
        // onStart.
        funOn = isOpen;
    }

    @Override
    public void open() {
        opened = true;
        // Reloads so the set is current when polling begins.
        loadLockPkgs();
    }

    @Override
    public void onStart() {
        // Before onCreate there is no handler, so this does nothing.
        if (handler == null) {
            return;
        }
        // Clearing first keeps repeated onStart calls from running two loops side by side.
        handler.removeMessages(MSG_CHECK);
        if (funOn && opened) {
            handler.sendEmptyMessage(MSG_CHECK);
        }
    }

    @Override
    public Set<String> getLockPkgs() {
        return lockPkgs;
    }

    private void loadLockPkgs() {
        if (lockDb != null) {
            // Builds a fresh set and swaps the reference instead of clearing the old one, which
            // getLockPkgs callers may still hold.
            lockPkgs = new HashSet<String>(lockDb.getLockPkgs());
        }
    }

    private void checkFront() {
        UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        // Without the service the check is skipped; the loop still reschedules.
        if (usm == null) {
            return;
        }
        long now = System.currentTimeMillis();
        // Looks only at the last LOOK_BACK ms, so each poll scans at most ten seconds of events.
        UsageEvents events = usm.queryEvents(now - LOOK_BACK, now);
        String pkg = null;
        UsageEvents.Event event = new UsageEvents.Event();
        while (events != null && events.hasNextEvent()) {
            events.getNextEvent(event);
            // The loop keeps only the last move to the front. For example, events A to front, then
            // B to front, give B. If the window holds no such event, pkg stays null and frontPkg
            // is left as it was.
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                pkg = event.getPackageName();
            }
        }
        if (pkg != null && !pkg.equals(frontPkg)) {
            frontPkg = pkg;
            onSwitch(pkg);
        }
    }

    private void onSwitch(String pkg) {
        // Only packages in RecommendHelper's candidate set lead to a record or a recommendation.
        if (!RecommendHelper.recommendPkgs.contains(pkg)) {
            return;
        }
        // Writes a first-seen record (state 0, time now) just once; later switches to the same
        // package leave the stored record unchanged.
        if (RecommendDb.get(pkg) == null) {
            RecommendDb.save(pkg, new RecommendRecord(pkg, 0, System.currentTimeMillis()));
        }
        if (RecommendHelper.shouldRecommend(pkg)) {
            RecommendHelper.setTodayPkg(pkg);
        }
    }
}
