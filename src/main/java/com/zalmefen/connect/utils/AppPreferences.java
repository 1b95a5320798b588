package com.zalmefen.connect.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App settings kept in SharedPreferences: the app language and free string values by key.
 */
public class AppPreferences {

    private static final String PREFS_NAME = "app_preferences";
    private static final String KEY_SYSTEM_LANGUAGE = "system_language";
    private static final String KEY_IS_LANGUAGE_CHANGE = "is_language_change";

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The stored language code, "en" when none is stored.
     */
    public static String getSystemLanguage(Context context) {
        return getPrefs(context).getString(KEY_SYSTEM_LANGUAGE, "en");
    }

    public static void setSystemLanguage(Context context, String language) {
        getPrefs(context).edit().putString(KEY_SYSTEM_LANGUAGE, language).apply();
    }

    public static void setIsLanguageChange(Context context, boolean isLanguageChange) {
        getPrefs(context).edit().putBoolean(KEY_IS_LANGUAGE_CHANGE, isLanguageChange).apply();
    }

    /**
     * The stored value, null when none is stored.
     */
    public static String getValueForKey(Context context, String key) {
        return getPrefs(context).getString(key, null);
    }

    /**
     * Stores the value; null removes the key.
     */
    public static void setValueForKey(Context context, String key, String value) {
        getPrefs(context).edit().putString(key, value).apply();
    }
}
