/*
 * Writes the message to Android's log at error level under the given tag.
 */
package com.zalmefen.connect.utils;

import android.util.Log;

/**
 * Logging helper.
 */
public class ELog {

    public static void logError(String tag, String message) {
        Log.e(tag, message);
    }
}
