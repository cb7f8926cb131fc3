/*
 * Decides whether an app should be offered for locking and launches ApplockRecommendShowActivity,
 * keeping its state in AppLockPrefs. "today_show_pkg" holds the package waiting to be shown.
 * "show_cur_day" holds the date the dialog was last shown, in dd-MM-yyyy form, with "-1" before
 * any showing. showRecommendActivity launches the dialog for the stored package when remote config
 * allows and the stored day is not today. The activity then clears the package and stamps today's
 * date, which also blocks shouldRecommend until the next day.
 */
package com.ralsadex.applockpubliclibrary.library.module.lock.service;

import android.content.Intent;
import android.text.TextUtils;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralsadex.applockpubliclibrary.library.module.lock.service.monitor.MonitorImpl;
import com.ralsadex.applockpubliclibrary.library.prefs.AppLockPrefs;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import space.database.RecommendDb;
import space.database.RecommendRecord;
import space.remoteconfig.SpaceRemoteConfig;

public class RecommendHelper {
    /**
     * Public, mutable list of the package names eligible for recommendation, filled once in the
     * static block below.
     */
    public static List<String> recommendPkgs=new ArrayList<String>(50);
    static {
        if(recommendPkgs.isEmpty()){
            recommendPkgs.add("com.hejw.ntproduct3");
            recommendPkgs.add("com.google.android.dialer");
            recommendPkgs.add("com.android.settings");
            recommendPkgs.add("com.android.chrome");
            recommendPkgs.add("com.android.vending");
            recommendPkgs.add("com.google.android.apps.photos");
            recommendPkgs.add("com.android.mms");
            recommendPkgs.add("com.tencent.mm");
            recommendPkgs.add("com.tencent.mobileqq");
            recommendPkgs.add("jp.naver.line.android");
            recommendPkgs.add("com.kakao.talk");
            recommendPkgs.add("com.facebook.orca");
            recommendPkgs.add("com.google.android.apps.messaging");
            recommendPkgs.add("com.whatsapp");
            recommendPkgs.add("com.google.android.talk");
            recommendPkgs.add("org.telegram.messenger");
            recommendPkgs.add("com.google.android.gm");
            recommendPkgs.add("com.netease.mail");
            recommendPkgs.add("com.netease.mobimail");
            recommendPkgs.add("com.yahoo.mobile.client.android.mail");
            recommendPkgs.add("com.outlook.Z7");
            recommendPkgs.add("net.daum.android.solmail");
            recommendPkgs.add("com.mailboxapp");
            recommendPkgs.add("com.tencent.androidqqmail");
            recommendPkgs.add("com.sina.weibo");
            recommendPkgs.add("com.facebook.katana");
            recommendPkgs.add("com.google.android.apps.plus");
            recommendPkgs.add("com.tumblr");
            recommendPkgs.add("com.twitter.android");
            recommendPkgs.add("com.instagram.android");
            recommendPkgs.add("com.snapchat.android");
            recommendPkgs.add("com.linkedin.android");
            recommendPkgs.add("com.sec.android.gallery3d");
            recommendPkgs.add("com.android.contacts");
            recommendPkgs.add("com.UCMobile.intl");
            recommendPkgs.add("com.android.browser");
            recommendPkgs.add("com.mxtech.videoplayer.ad");
            recommendPkgs.add("com.opera.mini.native");
            recommendPkgs.add("com.uc.browser.en");
            recommendPkgs.add("cn.mozilla.firefox");
            recommendPkgs.add("org.mozilla.firefox");
            recommendPkgs.add("com.ksmobile.cb");
        }
    }

    /**
     * Returns true only when the package is in the list, no package is waiting, the stored day is
     * not today, the app is not already locked, and a RecommendRecord exists that is not a refusal
     * from the last two weeks. For example, a state 1 record from 3 days ago gives false, while
     * one from 20 days ago gives true.
     */
    public static boolean shouldRecommend(String pkgName){
        boolean bSuggest = false;
        if(recommendPkgs.contains(pkgName)){
            if(TextUtils.isEmpty(getTodayPkg()) && !getCurDay().equals(getTodayDate())){
                // 已经上锁的不再弹出推荐框
                if((!MonitorImpl.getIns().getLockPkgs().contains(pkgName))){
                    RecommendRecord record = RecommendDb.get(pkgName);
                    // With no stored record, bSuggest stays false, so packages never recorded in
                    // RecommendDb are not recommended.
                    if(record != null){
                        // 两周内弹出过
                        if((record.state == 1 && isWithinTwoWeeks(record.time))){
                            return bSuggest;
                        }
                        bSuggest = true;
                    }
                }
            }
        }
        return bSuggest;
    }

    public static void showRecommendActivity() {
        // The remote config flag can turn off every launch from here.
        if(SpaceRemoteConfig.Companion.getBoolean(SpaceRemoteConfig.RemoteConfigKeys.INSTANCE.getApplockShowKey())){
            if (!TextUtils.isEmpty(getTodayPkg()) && !getCurDay().equals(getTodayDate())) {
                Intent intent = new Intent();
                intent.putExtra("extra_pacage_name", getTodayPkg());
                // NEW_TASK is required because the activity is started from the application
                // context rather than from an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClass(SpaceApplication.getContext(), ApplockRecommendShowActivity.class);
                SpaceApplication.getContext().startActivity(intent);
            }
        }
    }
    private static boolean isWithinTwoWeeks(long recordTime){
        long curTime = System.currentTimeMillis();
        long diff = (curTime-recordTime);
        // 1000*60*60*24*14 is 1,209,600,000, which is below the int maximum of 2,147,483,647, so
        // this int product does not overflow before it is widened to long.
        long twoWeekMs = (1000*60*60*24*14);
        // A record time in the future gives a negative diff and is also counted as within two
        // weeks.
        if(diff < twoWeekMs){
            return true;
        }
        return false;
    }


    public static void setTodayPkg(String pkg) {
        AppLockPrefs.getInstance(SpaceApplication.getContext()).putString("today_show_pkg", pkg);
    }

    public static String getTodayPkg() {
        return AppLockPrefs.getInstance(SpaceApplication.getContext()).getString("today_show_pkg", "");
    }

    public static String getCurDay(){
        // The default "-1" never equals a formatted date, so before the first showing the day
        // check always passes.
        return AppLockPrefs.getInstance(SpaceApplication.getContext()).getString("show_cur_day","-1");
    }

    public static void setCurDay(String curDate){
        AppLockPrefs.getInstance(SpaceApplication.getContext()).putString("show_cur_day",curDate);
    }

    public static String getTodayDate(){
        Calendar calendar = Calendar.getInstance();
        // Formats in the device's local time zone, so the day changes at local midnight; callers
        // only test equality, so the field order does not matter.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
        return simpleDateFormat.format(calendar.getTime());
    }
}
