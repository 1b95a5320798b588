package com.zalmefen.connect.hermes;

import com.zalmefen.connect.utils.ELog;
import com.zalmefen.connect.wlutils.WLAppConfigurations;

import org.json.JSONObject;

/**
 * Hermes (in-app engagement) is off in this build (IS_HERMES_ENABLED) and has no SDK here: with the
 * flag on, triggers are only logged.
 */
public class HermesTriggerController {

    public static void triggerEvent(String eventName, JSONObject data, String value) {
        if (WLAppConfigurations.IS_HERMES_ENABLED) ELog.logError("Hermes", eventName + " " + data + " " + value);
    }
}
