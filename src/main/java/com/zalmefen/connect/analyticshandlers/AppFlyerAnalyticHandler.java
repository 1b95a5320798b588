/*
 * Wraps four analytics calls behind the IS_APP_FLAYER_ENABLED switch. Each method checks the
 * switch first and does nothing when it is off; when it is on, it writes what it would send to the
 * error log under one tag.
 */
package com.zalmefen.connect.analyticshandlers;

import android.content.Context;

import com.zalmefen.connect.common.LoginUserInfo;
import com.zalmefen.connect.utils.ELog;
import com.zalmefen.connect.wlutils.WLAppConfigurations;

import java.util.Arrays;

/**
 * AppsFlyer is off in this build (IS_APP_FLAYER_ENABLED) and its SDK does not ship with it: with
 * the flag on, the calls are only logged.
 */
public class AppFlyerAnalyticHandler {

    private static final String TAG = "AppsFlyer";

    public static void setCustomerId(Context context) {
        if (WLAppConfigurations.IS_APP_FLAYER_ENABLED) {
            // The id is the stored "user_id", so with nobody signed in this logs "customer id
            // null".
            ELog.logError(TAG, "customer id " + LoginUserInfo.getValueForKey(context, "user_id"));
        }
    }

    public static void setUserEmail(Context context, String email) {
        if (WLAppConfigurations.IS_APP_FLAYER_ENABLED) ELog.logError(TAG, "user email " + email);
    }

    public static void trackEvent(Context context, String eventName) {
        if (WLAppConfigurations.IS_APP_FLAYER_ENABLED) ELog.logError(TAG, eventName);
    }

    public static void trackEvent(Context context, String eventName, String[] keys, String[] values) {
        if (WLAppConfigurations.IS_APP_FLAYER_ENABLED) {
            // Keys and values print as two separate bracketed lists, not as pairs: "buy [a, b]=[1,
            // 2]". A null array prints as "null".
            ELog.logError(TAG, eventName + " " + Arrays.toString(keys) + "=" + Arrays.toString(values));
        }
    }
}
