/*
 * Keeps per-key counts for the current day in a private preferences file. Every access goes
 * through today(), which wipes the file when its stored day stamp differs from today's date, so a
 * count read after midnight comes back as 0.
 */
package com.ralrobex.spaceplus.gamebox.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralsadex.mig.commonframework.base.BaseApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Counts per key for the current day, kept in SharedPreferences. The first use on a new day
 * clears every count.
 */
public class DailyCounter {
    private static final String KEY_DAY = "_day";
    private static final DailyCounter instance = new DailyCounter();

    public static DailyCounter getInstance() {
        return instance;
    }

    private SharedPreferences today() {
        SharedPreferences sp = BaseApplication.getContext().getSharedPreferences("gamebox_daily_counter", Context.MODE_PRIVATE);
        // The US locale keeps the stamp in plain ASCII digits whatever the device locale is.
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        if (!day.equals(sp.getString(KEY_DAY, null))) {
            sp.edit().clear().putString(KEY_DAY, day).commit();
        }
        return sp;
    }

    public synchronized void increment(String key) {
        SharedPreferences sp = today();
        // The read, the added one and the write back all happen inside the synchronized method, so
        // concurrent increments through this instance are not lost.
        sp.edit().putLong(key, sp.getLong(key, 0L) + 1).commit();
    }

    public synchronized long getCount(String key) {
        return today().getLong(key, 0L);
    }
}
