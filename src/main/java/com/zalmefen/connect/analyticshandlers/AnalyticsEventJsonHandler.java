package com.zalmefen.connect.analyticshandlers;

import android.content.Context;

import org.json.JSONObject;

/**
 * Records an analytics event (category, action, optional JSON data and the caller's flag) in the
 * analytics database, under the latest session.
 */
public class AnalyticsEventJsonHandler {

    public static void logEvent(Context context, String category, String action, boolean flag) {
        logEvent(context, category, action, null, flag);
    }

    public static void logEvent(Context context, String category, String action, JSONObject data, boolean flag) {
        AnalyticsEventHandler.execute(context,
                "INSERT INTO events (session_id, category, action, data, flag, created_at)"
                        + " VALUES ((SELECT MAX(id) FROM sessions), ?, ?, ?, ?, ?)",
                new Object[]{category, action, data != null ? data.toString() : null, flag ? 1 : 0, System.currentTimeMillis()});
    }
}
