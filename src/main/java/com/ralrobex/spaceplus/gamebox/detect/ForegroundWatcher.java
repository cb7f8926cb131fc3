package com.ralrobex.spaceplus.gamebox.detect;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;

import com.ralrobex.spaceplus.gamebox.service.ForegroundProcessService;

/**
 * Watches the app in front through the usage-stats service and tells ForegroundProcessService of
 * each change: a start for the app that came to the front, a stop for the app that was left when
 * the home screen came back.
 */
public class ForegroundWatcher {
    private static final long CHECK_INTERVAL = 500;
    /** How far back each check looks for the latest move to the front. */
    private static final long LOOK_BACK = 10000;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String frontPkg;

    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            checkFront();
            handler.postDelayed(this, CHECK_INTERVAL);
        }
    };

    public ForegroundWatcher(Context context) {
        this.context = context.getApplicationContext();
    }

    public void start() {
        handler.post(check);
    }

    private void checkFront() {
        UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        if (usm == null) {
            return;
        }
        long now = System.currentTimeMillis();
        UsageEvents events = usm.queryEvents(now - LOOK_BACK, now);
        String pkg = null;
        UsageEvents.Event event = new UsageEvents.Event();
        while (events != null && events.hasNextEvent()) {
            events.getNextEvent(event);
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                pkg = event.getPackageName();
            }
        }
        if (pkg == null || pkg.equals(frontPkg)) {
            return;
        }
        String left = frontPkg;
        frontPkg = pkg;
        if (pkg.equals(homePackage())) {
            ForegroundProcessService.stop(context, left);
        } else {
            ForegroundProcessService.start(context, pkg);
        }
    }

    private String homePackage() {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ResolveInfo info = context.getPackageManager().resolveActivity(home, PackageManager.MATCH_DEFAULT_ONLY);
        return info == null || info.activityInfo == null ? null : info.activityInfo.packageName;
    }
}
