/*
 * Reacts to foreground app switches, which arrive as startService commands carrying a package name
 * and a start or stop action. A stop first counts a game exit when the remembered currentPackage
 * is a game and may show the exit toast. Then, for packages GameBoxContext treats as games, a
 * start remembers the package and may show a toast, and a stop may show the finish dialog. Each
 * show is gated by DailyCounter counts checked against thresholds in the cloud GameBox bean.
 */
package com.ralrobex.spaceplus.gamebox.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.ralrobex.spaceplus.base.utils.DebugUtils;
import com.ralrobex.spaceplus.base.utils.analytics.bean.FBPageEvent;
import com.ralrobex.spaceplus.gamebox.GameBoxContext;
import com.ralrobex.spaceplus.gamebox.config.DailyCounter;
import com.ralrobex.spaceplus.gamebox.config.GameBoxSettings;
import com.ralrobex.spaceplus.gamebox.guide.GameExitToastGuide;
import com.ralrobex.spaceplus.gamebox.guide.GameToastGuide;
import com.ralrobex.spaceplus.gamebox.log.GameBoxLogger;
import com.ralrobex.spaceplus.gamebox.model.GameInfo;
import com.ralrobex.spaceplus.gamebox.ui.activity.GameFinishDialog;
import com.ralrobex.spaceplus.setting.control.bean.CloudControlGameBoxBean;
import com.ralrobex.spaceplus.util.CloudControlManager;
import com.ralsadex.mig.commonframework.base.BaseApplication;

import space.oreosupport.OreoServiceHelper;

public class ForegroundProcessService extends Service {



    public ForegroundProcessService() {
        super();
    }

    /**
     * Both helpers go through OreoServiceHelper, and the stop helper also starts the service,
     * because a stop is just another command to onStartCommand.
     */
    public static void start(Context context, String pkg) {
        Intent service = new Intent(context, ForegroundProcessService.class);
        service.setAction("action_start");
        service.putExtra("pkg", pkg);

        OreoServiceHelper.startService(context, service);
    }

    public static void stop(Context context, String pkg) {
        Intent service = new Intent(context, ForegroundProcessService.class);
        service.setAction("action_stop");
        service.putExtra("pkg", pkg);

        OreoServiceHelper.startService(context, service);
    }


    /**
     * Static, so other code can read it; it is reset at the top of every command before any early
     * return, and set only when a stop gets past the enabled, null-intent and empty-package
     * checks.
     */
    public static boolean stopRequested = false;

    /**
     * Time the last start toast was shown; it is an instance field, so the ten-second throttle
     * lasts only as long as this service object.
     */
    long lastToastTime = 0L;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopRequested = false;

        GameBoxLogger.log("app切换");
        // When GameBox is disabled, no counter changes and no UI is shown.
        if (!GameBoxSettings.getInstance(this
                .getApplicationContext()).isEnabled()) {
            return super.onStartCommand(intent, flags, startId);
        }

        if (DebugUtils.isDebug()) {
            Log.e("Foreground", "onStartCommand: " + intent);
        }
        if (DebugUtils.isDebug()) {
            Log.e("Foreground", "onHandleIntent: " + intent);
        }
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        String pkg = intent.getStringExtra("pkg");
        if (TextUtils.isEmpty(pkg)) {
            return super.onStartCommand(intent, flags, startId);
        }


        // The exit bookkeeping keys on the remembered currentPackage, not on pkg, and clears it,
        // so one game session counts one exit.
        if ("action_stop".equals(intent.getAction())) {
            stopRequested = true;
            //切回桌面
            GameBoxLogger.log("切回桌面");
            GameBoxLogger.log(" - "+GameBoxContext.getInstance().currentPackage);
            // Only the first game matching currentPackage is handled; when currentPackage is null,
            // no name equals it and nothing is counted.
            for (GameInfo p : GameBoxContext.getInstance().getGames()) {
                if (p.getPackageName().equals(GameBoxContext.getInstance().currentPackage)) {
                    GameBoxLogger.log("切回桌面 ：" + GameBoxContext.getInstance().currentPackage);
                    GameBoxContext.getInstance().currentPackage = null;

                    //记录游戏退出
                    DailyCounter.getInstance().increment("game_install");
                    // The counter is incremented before it is read, so the first exit reads 1;
                    // with toast2_show_on_times at 2 the exit toast can first show on the third
                    // exit. toast2_show is only read here.
                    long gameExitCount = DailyCounter.getInstance().getCount("game_install");
                    CloudControlGameBoxBean cloud = CloudControlManager.getInstance().getGameBoxBean();
                    //弹窗提醒
                    long toastShowCount = DailyCounter.getInstance().getCount("toast2_show");
                    if(gameExitCount > cloud.guide.toast2_show_on_times && toastShowCount < cloud.guide.toast2_times_one_day){
                        new GameExitToastGuide(BaseApplication.getContext()).show();
                    }
                    break;
                }
            }
        }
        // This stage runs for start and stop alike, but only when pkg itself is a game, so one
        // stop can show both the exit toast above and the finish dialog below.
        if (GameBoxContext.getInstance().isGame(pkg)) {
            CloudControlGameBoxBean cloud = CloudControlManager.getInstance().getGameBoxBean();
            String action = intent.getAction();
            GameBoxLogger.log("foreground  action = " + action);

            switch (action) {
                case "action_start": {//***********游戏打开**********
                    // Stored before the toast checks, so a later stop can match it even when no
                    // toast is shown.
                    GameBoxContext.getInstance().currentPackage = pkg;
                    //页面打点
                    FBPageEvent.reportPV("", "d010");

                    if (!GameBoxSettings.getInstance(BaseApplication.getContext()).isToastEnabled()) {
                        return super.onStartCommand(intent, flags, startId);
                    }
                    // Within 10,000 ms of the last shown toast the command returns before
                    // game_show is incremented, so rapid switches are not counted.
                    if (System.currentTimeMillis() - lastToastTime < 10000) {
                        return super.onStartCommand(intent, flags, startId);
                    }
                    // Incremented and then read: the first counted launch reads 1, so with
                    // toast_show_on_times at 3 the toast can appear from the fourth launch.
                    // toast_show is only read here.
                    DailyCounter.getInstance().increment("game_show");
                    long count = DailyCounter.getInstance().getCount("game_show");
                    if (DebugUtils.isDebug())
                        Log.e("GameBox", "今天打开游戏的次数 : " + count);
                    long toastShowCount = DailyCounter.getInstance().getCount("toast_show");
                    if (DebugUtils.isDebug())
                        Log.e("GameBox", "今天Toast的次数 : " + toastShowCount);
                    if (count > cloud.guide.toast_show_on_times && toastShowCount < cloud.guide.toast_times_one_day) {
                        // Set only when the toast is actually shown, so the throttle measures from
                        // a shown toast, not from any launch.
                        lastToastTime = System.currentTimeMillis();
                        new GameToastGuide(BaseApplication.getContext()).show(pkg);
                    }
                }
                break;
                case "action_stop": {//***********切回桌面**********
                    // Any toast_click count above zero suppresses the finish dialog.
                    long toastClickCount = DailyCounter.getInstance().getCount("toast_click");
                    if(toastClickCount > 0){
                        return super.onStartCommand(intent, flags, startId);
                    }
                    // game_show is read but not incremented on stop, so the dialog depends on the
                    // launches counted by start commands.
                    long count = DailyCounter.getInstance().getCount("game_show");
                    if (DebugUtils.isDebug())
                        Log.e("GameBox", "今天打开游戏的次数 : " + count);
                    long dialogShowCount = DailyCounter.getInstance().getCount("dialog_show");
                    if (DebugUtils.isDebug())
                        Log.e("GameBox", "今天dialog的次数 : " + dialogShowCount);
                    // The dialog needs more counted launches than dialog_show_on_times and fewer
                    // dialog shows than dialog_times_one_day; dialog_show is only read here.
                    if (count > cloud.guide.dialog_show_on_times && dialogShowCount < cloud.guide.dialog_times_one_day) {
                        GameFinishDialog.show(BaseApplication.getContext());
                        return super.onStartCommand(intent, flags, startId);
                    }
                }
                break;
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

}
