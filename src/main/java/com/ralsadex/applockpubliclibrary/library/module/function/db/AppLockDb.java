/*
 * An SQLite helper over applock.db that holds one row per locked package, together with the time
 * it was locked. Each added app is written first and then announced on LOCK_URI through the
 * content resolver, so observers of that URI learn of the change. getLockPkgs returns the package
 * names in no set order.
 */
package com.ralsadex.applockpubliclibrary.library.module.function.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.ralsadex.applockpubliclibrary.library.module.function.db.bean.AppBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The locked apps. Each change is told on LOCK_URI, which the lock monitor observes.
 */
public class AppLockDb extends SQLiteOpenHelper {
    public static final Uri LOCK_URI = Uri.parse("content://com.ralsadex.applockpubliclibrary.lock/lock_app");
    private static final String TABLE = "lock_app";

    private final Context context;

    public AppLockDb(Context context) {
        // The application context is used for both the helper and the notifications, so an
        // activity passed in is not kept.
        super(context.getApplicationContext(), "applock.db", null, 1);
        this.context = context.getApplicationContext();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (pkg_name TEXT PRIMARY KEY, lock_time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void addLockApp(AppBean bean) {
        ContentValues values = new ContentValues();
        values.put("pkg_name", bean.pkgName);
        values.put("lock_time", System.currentTimeMillis());
        // CONFLICT_REPLACE makes re-locking an app refresh its lock_time instead of failing on the
        // primary key.
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        // The notification comes after the write, so an observer that re-reads the table sees the
        // new row.
        context.getContentResolver().notifyChange(LOCK_URI, null);
    }

    public List<String> getLockPkgs() {
        List<String> pkgs = new ArrayList<String>();
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"pkg_name"}, null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                pkgs.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return pkgs;
    }
}
