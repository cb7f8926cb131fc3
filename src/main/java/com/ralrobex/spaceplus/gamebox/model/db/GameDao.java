/*
 * Reads and writes the game table through the shared GameBoxDbHelper, and rebuilds its singleton
 * whenever the helper instance changes. Rows are keyed by package name. insert either keeps or
 * overwrites an existing row, updateType and delete touch only a matching row, and getAll returns
 * only rows with a positive type.
 */
package com.ralrobex.spaceplus.gamebox.model.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralrobex.spaceplus.gamebox.model.GameInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Every package the scan has decided on, games (type above 0) and refused ones alike.
 */
public class GameDao {
    private static GameDao instance;

    private final GameBoxDbHelper helper;

    private GameDao(GameBoxDbHelper helper) {
        this.helper = helper;
    }

    public static synchronized GameDao getInstance(Context context) {
        GameBoxDbHelper helper = GameBoxDbHelper.getInstance(context);
        if (instance == null || instance.helper != helper) {
            instance = new GameDao(helper);
        }
        return instance;
    }

    public boolean contains(String packageName) {
        Cursor c = helper.getReadableDatabase().query(GameBoxDbHelper.TABLE_GAME, new String[]{"package_name"},
                "package_name = ?", new String[]{packageName}, null, null, null);
        try {
            // True when any row exists, whatever its type, so refused and uninstalled packages
            // also count as present.
            return c.moveToFirst();
        } finally {
            c.close();
        }
    }

    /**
     * replace: overwrite a stored row of the same package; otherwise the stored row is kept.
     */
    public void insert(GameInfo game, boolean replace) {
        ContentValues values = new ContentValues();
        values.put("package_name", game.getPackageName());
        values.put("name", game.getName());
        values.put("type", game.getType());
        // With CONFLICT_IGNORE a second insert of a package is dropped silently: a type 1 row
        // stays type 1 when a type 2 arrives without replace.
        helper.getWritableDatabase().insertWithOnConflict(GameBoxDbHelper.TABLE_GAME, null, values,
                replace ? SQLiteDatabase.CONFLICT_REPLACE : SQLiteDatabase.CONFLICT_IGNORE);
    }

    /**
     * The games: rows whose type is above 0.
     */
    public List<GameInfo> getAll() {
        List<GameInfo> games = new ArrayList<>();
        Cursor c = helper.getReadableDatabase().query(GameBoxDbHelper.TABLE_GAME,
                new String[]{"package_name", "name", "type"}, "type > ?", new String[]{"0"}, null, null, "rowid");
        try {
            while (c.moveToNext()) {
                games.add(new GameInfo(c.getString(0), c.getString(1), c.getInt(2)));
            }
        } finally {
            c.close();
        }
        return games;
    }

    public void delete(String packageName) {
        helper.getWritableDatabase().delete(GameBoxDbHelper.TABLE_GAME, "package_name = ?", new String[]{packageName});
    }

    public void updateType(String packageName, int type) {
        ContentValues values = new ContentValues();
        values.put("type", type);
        // Changes nothing when the package has no row, and never creates one.
        helper.getWritableDatabase().update(GameBoxDbHelper.TABLE_GAME, values, "package_name = ?", new String[]{packageName});
    }
}
