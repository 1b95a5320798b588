/*
 * Resolves server addresses and keys at run time by building a string-resource name. One lazily
 * made instance is shared. Each getter passes its fixed base name and the caller's environment to
 * getValue. getValue resolves the id again through AppClass's context on every call.
 */
package com.zalmefen.connect.utils;

import android.content.Context;

import com.zalmefen.frqentertainer.AppClass;

/**
 * Server addresses and service keys, read from the app's string resources of
 * res/values/clib_settings.xml. Each value is keyed by its name and the environment, e.g.
 * getBaseUrlOnline("production") reads base_url_online_production.
 */
public class CLibController {

    private static CLibController instance;

    private CLibController() {
    }

    /**
     * Synchronized so that two threads asking at the same time still get one shared instance.
     */
    public static synchronized CLibController getInstance() {
        if (instance == null) {
            instance = new CLibController();
        }
        return instance;
    }

    private String getValue(String name, String environment) {
        Context context = AppClass.getContext();
        // getIdentifier returns 0 when no such string exists, e.g. for a misspelled environment,
        // and getString(0) then throws Resources.NotFoundException. Each name asked for must
        // therefore exist for that environment.
        int id = context.getResources().getIdentifier(name + "_" + environment, "string", context.getPackageName());
        return context.getString(id);
    }

    public String getBaseUrlOnline(String environment) {
        return getValue("base_url_online", environment);
    }

    public String getBundleUrlOnline(String environment) {
        return getValue("bundle_url_online", environment);
    }

    public String getBaseUrlOfline(String environment) {
        return getValue("base_url_offline", environment);
    }

    public String getBundleUrlOffline(String environment) {
        return getValue("bundle_url_offline", environment);
    }

    public String getRedemptionHistoryUrl(String environment) {
        return getValue("redemption_history_url", environment);
    }

    public String getMessagingUrl(String environment) {
        return getValue("messaging_url", environment);
    }

    public String getAnalyticsUrl(String environment) {
        return getValue("analytics_url", environment);
    }

    public String getGCapURL(String environment) {
        return getValue("gcap_url", environment);
    }

    public String getGMKey(String environment) {
        return getValue("gm_key", environment);
    }

    public String getTRI(String environment) {
        return getValue("tri", environment);
    }
}
