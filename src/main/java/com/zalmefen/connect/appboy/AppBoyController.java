package com.zalmefen.connect.appboy;

import android.content.Context;

import com.appboy.Appboy;
import com.zalmefen.connect.wlutils.WLAppConfigurations;
import com.zalmefen.frqentertainer.AppClass;

/**
 * Sends the app's custom events to Braze (Appboy) while IS_APPBOY_ENABLED is on.
 */
public class AppBoyController {

    public static void initSdk(Context context) {
        if (WLAppConfigurations.IS_APPBOY_ENABLED) Appboy.getInstance(context);
    }

    public static void sendCustomEvent(String eventName) {
        if (WLAppConfigurations.IS_APPBOY_ENABLED) Appboy.getInstance(AppClass.getContext()).logCustomEvent(eventName);
    }
}
