package com.zalmefen.connect.analyticshandlers;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zalmefen.connect.wlutils.WLCompanyConstants;

/**
 * Keeps the app's analytics sessions and events in its own SQLite database
 * (WLCompanyConstants.MONGO_ANLYTICS_DATABASE_NAME). Times are epoch milliseconds.
 */
public class AnalyticsEventHandler {

    /**
     * Runs one statement with its arguments, creating the tables first if needed.
     */
    static void execute(Context context, String sql, Object[] args) {
        SQLiteDatabase db = context.openOrCreateDatabase(WLCompanyConstants.MONGO_ANLYTICS_DATABASE_NAME, Context.MODE_PRIVATE, null);
        try {
            db.execSQL("CREATE TABLE IF NOT EXISTS sessions (id INTEGER PRIMARY KEY AUTOINCREMENT, started_at INTEGER, updated_at INTEGER)");
            db.execSQL("CREATE TABLE IF NOT EXISTS events (id INTEGER PRIMARY KEY AUTOINCREMENT, session_id INTEGER,"
                    + " category TEXT, action TEXT, data TEXT, flag INTEGER, created_at INTEGER)");
            db.execSQL(sql, args);
        } finally {
            db.close();
        }
    }

    /** Opens a new session (the app came to the foreground). */
    public static void onStartSession(Context context) {
        long now = System.currentTimeMillis();
        execute(context, "INSERT INTO sessions (started_at, updated_at) VALUES (?, ?)", new Object[]{now, now});
    }

    /** Marks the latest session as still in use now. */
    public static void onUpdateSession(Context context) {
        execute(context, "UPDATE sessions SET updated_at = ? WHERE id = (SELECT MAX(id) FROM sessions)",
                new Object[]{System.currentTimeMillis()});
    }
}
