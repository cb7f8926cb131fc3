/*
 * Stores one recommendation record per package in the "recommend" table of space.db. All access
 * goes through static methods that open the database with the context from
 * BaseApplication.getContext(), so that context must be set before the first call.
 */
package space.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralsadex.mig.commonframework.base.BaseApplication;

/**
 * The lock recommendation records, one per package.
 */
public class RecommendDb extends SQLiteOpenHelper {
    private static final String TABLE = "recommend";
    /**
     * Shared helper; db() creates it and rebuilds it if the application context has changed.
     */
    private static RecommendDb instance;

    private final Context context;

    private RecommendDb(Context context) {
        super(context, "space.db", null, 1);
        this.context = context;
    }

    /**
     * Synchronized so two threads cannot both create a helper. Each call returns the helper's
     * writable database, which is created on first use, and onCreate runs then.
     */
    private static synchronized SQLiteDatabase db() {
        Context app = BaseApplication.getContext();
        if (instance == null || instance.context != app) {
            instance = new RecommendDb(app);
        }
        return instance.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // pkg as the primary key is what keeps the table to one row per package.
        db.execSQL("CREATE TABLE " + TABLE + " (pkg TEXT PRIMARY KEY, state INTEGER, time INTEGER)");
    }

    /**
     * The schema is still at version 1, so there is nothing to move.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Null when the package has no record. */
    public static RecommendRecord get(String pkg) {
        // Reads only state and time; the returned record gets pkg from the argument.
        Cursor cursor = db().query(TABLE, new String[]{"state", "time"}, "pkg = ?", new String[]{pkg}, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                return new RecommendRecord(pkg, cursor.getInt(0), cursor.getLong(1));
            }
            return null;
        } finally {
            cursor.close();
        }
    }

    public static void save(String pkg, RecommendRecord record) {
        ContentValues values = new ContentValues();
        values.put("pkg", pkg);
        values.put("state", record.state);
        values.put("time", record.time);
        // CONFLICT_REPLACE overwrites an existing row for the same package, so save works as
        // insert or update.
        db().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
