/*
 * Stores one timestamp per package in verify_record through the shared GameBoxDbHelper, and
 * rebuilds its singleton whenever the helper instance changes. markVerified writes the current
 * wall-clock time, replacing any earlier one. getLastVerifyTime reads it back as 0 when no row
 * exists, so a caller comparing elapsed time against an interval treats an unseen package as
 * overdue.
 */
package com.ralrobex.spaceplus.gamebox.model.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * When the server last gave no answer either way for a package.
 */
public class VerifyRecordDao {
    private static VerifyRecordDao instance;

    private final GameBoxDbHelper helper;

    private VerifyRecordDao(GameBoxDbHelper helper) {
        this.helper = helper;
    }

    public static synchronized VerifyRecordDao getInstance(Context context) {
        GameBoxDbHelper helper = GameBoxDbHelper.getInstance(context);
        if (instance == null || instance.helper != helper) {
            instance = new VerifyRecordDao(helper);
        }
        return instance;
    }

    /**
     * Milliseconds since the epoch, 0 when never verified.
     */
    public long getLastVerifyTime(String packageName) {
        Cursor c = helper.getReadableDatabase().query(GameBoxDbHelper.TABLE_VERIFY, new String[]{"verify_time"},
                "package_name = ?", new String[]{packageName}, null, null, null);
        try {
            return c.moveToFirst() ? c.getLong(0) : 0L;
        } finally {
            c.close();
        }
    }

    public void markVerified(String packageName) {
        ContentValues values = new ContentValues();
        values.put("package_name", packageName);
        values.put("verify_time", System.currentTimeMillis());
        // CONFLICT_REPLACE keeps one row per package, so the newest time wins.
        helper.getWritableDatabase().insertWithOnConflict(GameBoxDbHelper.TABLE_VERIFY, null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }
}
