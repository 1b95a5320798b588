/*
 * Checks where PasswordRulesController gets its rules. After a reset it serves the raw file's
 * rules. After fetchPasswordRules it serves the stub server's five rules and captcha flag. The
 * fetched rules are also stored under "PasswordRulesController_en", and once the in-memory copy is
 * dropped they are served from there instead of the raw file.
 */
package com.zalmefen.connect.passwordsecurity.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalmefen.AppTestBase;
import com.zalmefen.connect.utils.AppPreferences;
import com.zalmefen.frqentertainer.AppClass;

import org.junit.Test;

public class PasswordRulesControllerTest extends AppTestBase {

    private final PasswordRulesController controller = PasswordRulesController.INSTANCE;

    private String secondRule() {
        return controller.getPasswordRulesData().getPasswordRulesList().get(1).getInfo_text();
    }

    @Test
    public void serverRulesAreKeptInMemoryAndUnderTheLanguageElseTheRawFileServes() {
        controller.setPasswordRulesData(null); // the controller is a singleton: forget earlier tests' rules
        assertEquals("At least one uppercase letter", secondRule());

        // The callback fills the array. It stays null until the answer arrives through the main
        // looper, which waitUntil polls.
        Boolean[] captcha = new Boolean[1];
        controller.fetchPasswordRules(new PasswordRulesController.rulesApiData() {
            @Override
            public void onSuccess(Boolean isCaptchaEnabled) {
                captcha[0] = isCaptchaEnabled;
            }

            @Override
            public void onError() {
            }
        });
        waitUntil(() -> captcha[0] != null);
        assertEquals(false, captcha[0]);
        assertEquals(false, controller.isCaptchaEnable());
        assertEquals("One capital letter", secondRule());
        assertEquals(5, controller.getPasswordRulesData().getPasswordRulesList().size());
        assertTrue(AppPreferences.getValueForKey(AppClass.getContext(), "PasswordRulesController_en").contains("One capital letter"));

        // After the in-memory rules are dropped, the stored server copy wins over the raw file, so
        // the second rule keeps the server's wording.
        controller.setPasswordRulesData(null);
        assertEquals("One capital letter", secondRule());
    }
}
