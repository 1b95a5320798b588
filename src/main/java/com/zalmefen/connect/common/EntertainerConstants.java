package com.zalmefen.connect.common;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zalmefen.connect.passwordsecurity.controller.PasswordRulesController;
import com.zalmefen.connect.utils.ELog;
import com.zalmefen.connect.wlutils.WLAppConfigurations;
import com.zalmefen.connect.wlutils.WLCompanyConstants;

/**
 * App-wide switches and small actions shared by screens.
 */
public class EntertainerConstants {

    /**
     * Whether the offline (redirected) server is in use; read by WebservicesLinks.getBaseAPIURL.
     */
    public static boolean is_redirect_active = false;

    /**
     * Hermes is off in this build and no Hermes SDK ships with it, so this only logs when the flag
     * is on.
     */
    public static void registerHermesUser() {
        if (WLAppConfigurations.IS_HERMES_ENABLED) {
            ELog.logError("Hermes", "registerHermesUser");
        }
    }

    /**
     * The live-chat part appended to web page links: "" while live chat is off.
     */
    public static String appendLiveChatWidgets() {
        return WLAppConfigurations.DEFAULT_LIVE_CHAT_ENABLED ? "&live_chat=1" : "";
    }

    /**
     * The i_c_e flag of the last password rules answer; the build default until one has come.
     */
    public static boolean isCaptchaVerificationEnable() {
        Boolean enabled = PasswordRulesController.INSTANCE.isCaptchaEnable();
        return enabled != null ? enabled : WLAppConfigurations.DEFAULT_CAPTCHA_VERIFICATION_ENABLED;
    }

    /**
     * Hides the soft keyboard of the activity behind the context (a dialog's context wraps it).
     */
    public static void hideKeyboard(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof Activity)) return;
        Activity activity = (Activity) context;
        View view = activity.getCurrentFocus() != null ? activity.getCurrentFocus() : activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void sendBroadcastForSavingUpdate(Context context) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(WLCompanyConstants.UPDATE_SAVING_INTENT));
    }

    public static void sendBroadcastForSmilesUpdate(Context context) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(WLCompanyConstants.UPDATE_SMILES_INTENT));
    }
}
