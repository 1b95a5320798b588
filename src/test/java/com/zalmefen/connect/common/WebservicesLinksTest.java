/*
 * Checks how WebservicesLinks picks base URLs. With an empty stored "prefix", every base comes
 * from the settings. A stored "prefix" replaces only the main base. The redemption, messaging and
 * analytics bases each follow their own prefix key and otherwise keep the settings base. The test
 * runs under the "el" locale, so the fixed web links carry language=el.
 */
package com.zalmefen.connect.common;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.zalmefen.AppTestBase;
import com.zalmefen.connect.utils.AppPreferences;
import com.zalmefen.frqentertainer.AppClass;

import org.junit.Test;
import org.robolectric.annotation.Config;

public class WebservicesLinksTest extends AppTestBase {

    @Test
    @Config(qualifiers = "el")
    public void basesComeFromTheSettingsUnlessAPrefixIsStored() {
        Context context = AppClass.getContext();
        AppPreferences.setValueForKey(context, "prefix", ""); // AppTestBase stored one; empty counts as none
        assertEquals("http://127.0.0.1:8080/api/password/rules", WebservicesLinks.getRulesLink());
        assertEquals("http://127.0.0.1:8080/api/user/redemption/history", WebservicesLinks.getRedemtionHistory());
        assertEquals("http://127.0.0.1:8080/api", WebservicesLinks.getAPIMessaging());
        assertEquals("http://127.0.0.1:8080/api", WebservicesLinks.getAnalyticsBaseUrl());

        AppPreferences.setValueForKey(context, "prefix", "http://10.0.0.2:9000/v2");
        assertEquals("http://10.0.0.2:9000/v2/otp/send", WebservicesLinks.getSendOtpLink());
        assertEquals("http://10.0.0.2:9000/v2/users/exists", WebservicesLinks.getIsUserEsists());
        // The main prefix does not reach the redemption base, which stays on the settings base
        // until "prefix_redemption" is stored below.
        assertEquals("http://127.0.0.1:8080/api/user/redemption/summary", WebservicesLinks.getApiRedemptionSummary());
        AppPreferences.setValueForKey(context, "prefix_redemption", "http://10.0.0.3/h");
        AppPreferences.setValueForKey(context, "prefix_messaging", "http://10.0.0.4/m");
        AppPreferences.setValueForKey(context, "prefix_analytics", "http://10.0.0.5/a");
        assertEquals("http://10.0.0.3/h/user/redemption/history", WebservicesLinks.getRedemtionHistory());
        assertEquals("http://10.0.0.4/m", WebservicesLinks.getAPIMessaging());
        assertEquals("http://10.0.0.5/a", WebservicesLinks.getAnalyticsBaseUrl());

        // The device language, stored at start, goes into the fixed links.
        waitUntil(() -> AppPreferences.getSystemLanguage(context).equals("el"));
        // The fixed links keep their host and only append ?language= with the stored code.
        assertEquals("https://www.offers-app.example/FRQ-New-Terms-of-Use-2?language=el", WebservicesLinks.getTermsLinks());
        assertEquals("https://www.offers-app.example/FRQ-Privacy-Policy?language=el", WebservicesLinks.getPrivacyPolicy());
    }
}
