package com.zalmefen.frqentertainer;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zalmefen.connect.common.LoginUserInfo;
import com.zalmefen.connect.credentials.CredentialsFragmentActivity;
import com.zalmefen.connect.dialoges.DialogCommonError;
import com.zalmefen.connect.homecontrolers.HomeFragmentActivity;
import com.zalmefen.connect.passwordsecurity.controller.PasswordRulesController;
import com.zalmefen.connect.wlutils.WLAppConfigurations;

import java.io.File;

/**
 * The launcher. It refuses rooted devices when configured to, keeps the deep link's VIP key,
 * fetches the password rules and opens home for a stored user, else the sign-in.
 */
public class ActivityLanding extends AppCompatActivity {

    /**
     * Done-button listener for the common error dialog. Pressing done finishes the landing activity.
     */
    static class FinishOnDoneListener implements DialogCommonError.OnDoneClickListner {
        final ActivityLanding landing;

        FinishOnDoneListener(ActivityLanding landing) {
            this.landing = landing;
        }

        @Override
        public void onDoneClicked() {
            this.landing.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (WLAppConfigurations.IS_ROOTED_DEVICE_BLOCKED && isDeviceRooted()) {
            // Done on the dialog finishes this activity.
            new DialogCommonError(this, getString(R.string.rooted_device_message), new FinishOnDoneListener(this)).show();
            return;
        }
        Uri deepLink = getIntent().getData();
        String vipKey = deepLink == null ? null : deepLink.getQueryParameter("vip_key");
        if (vipKey != null) {
            LoginUserInfo.setValueForKey(this, "DEEPLINK_VIP_KEY", vipKey);
        }
        PasswordRulesController.INSTANCE.fetchPasswordRules(null);
        boolean signedIn = LoginUserInfo.getValueForKey(this, "user_id") != null;
        startActivity(new Intent(this, signedIn ? HomeFragmentActivity.class : CredentialsFragmentActivity.class));
        finish();
    }

    /**
     * A build signed with test keys, or an su binary in one of the usual folders.
     */
    private static boolean isDeviceRooted() {
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
            return true;
        }
        for (String dir : new String[]{"/system/bin/", "/system/xbin/", "/sbin/"}) {
            if (new File(dir + "su").exists()) {
                return true;
            }
        }
        return false;
    }
}
