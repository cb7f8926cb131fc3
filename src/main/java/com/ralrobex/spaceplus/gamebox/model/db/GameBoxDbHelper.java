/*
 * Opens gamebox.db at version 1, with a game table keyed by package name and a verify_record table
 * that holds one verification time per package. getInstance hands out one shared helper. When it
 * is called with a different application context, it closes the old helper and builds a new one,
 * and both DAOs compare against that helper to rebuild themselves.
 */
package com.ralrobex.spaceplus.gamebox.model.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The game box's database: the stored packages and the server verification times.
 */
class GameBoxDbHelper extends SQLiteOpenHelper {
    static final String TABLE_GAME = "game";
    static final String TABLE_VERIFY = "verify_record";

    private static GameBoxDbHelper instance;

    static synchronized GameBoxDbHelper getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            if (instance != null) {
                instance.close();
            }
            instance = new GameBoxDbHelper(app);
        }
        return instance;
    }

    private final Context context;

    private GameBoxDbHelper(Context context) {
        super(context, "gamebox.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Because package_name is the primary key, each package has at most one row, and the DAOs'
        // conflict modes rely on that.
        db.execSQL("CREATE TABLE " + TABLE_GAME
                + " (package_name TEXT PRIMARY KEY, name TEXT, type INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE " + TABLE_VERIFY
                + " (package_name TEXT PRIMARY KEY, verify_time INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
