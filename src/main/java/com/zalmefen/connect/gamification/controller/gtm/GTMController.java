package com.zalmefen.connect.gamification.controller.gtm;

import android.content.Context;

import com.zalmefen.connect.utils.ELog;
import com.zalmefen.connect.wlutils.WLAppConfigurations;
import com.zalmefen.connect.wlutils.WLCompanyConstants;

/**
 * Google Tag Manager is off in this build (IS_GTM_ENABLED) and its SDK does not ship with it: with
 * the flag on, the set-up is only logged.
 */
public class GTMController {

    public static void setupGTM(Context context) {
        if (WLAppConfigurations.IS_GTM_ENABLED) ELog.logError("GTM", "setup " + WLCompanyConstants.GTM_PROPERTY_ID);
    }
}
