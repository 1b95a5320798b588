/*
 * Tests ValidationUtil's companion. The password rules require an uppercase letter, a special
 * character and, going by the cases, at least eight characters. isInteger only needs some digit.
 * The regex checks tint the start drawable of a rule TextView.
 */
package com.zalmefen.connect.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ValidationUtilTest {
    private static final ValidationUtil.Companion UTIL = ValidationUtil.Companion;

    @Test
    public void passwordRulesAndDigits() {
        assertTrue(UTIL.isPasswordSecure("Abcdef1!"));
        // Each failing case misses one rule: no uppercase, no special character, seven characters,
        // then only spaces.
        assertFalse(UTIL.isPasswordSecure("abcdef1!"));
        assertFalse(UTIL.isPasswordSecure("Abcdefg1"));
        assertFalse(UTIL.isPasswordSecure("Abcde1!"));
        assertFalse(UTIL.isPasswordSecure("        "));
        // "ab3" passes, so isInteger looks for a digit anywhere rather than requiring all digits.
        assertTrue(UTIL.isInteger("ab3"));
        assertFalse(UTIL.isInteger("abc"));
    }

    @Test
    public void ruleChecksTintTheStartDrawable() {
        Context context = RuntimeEnvironment.getApplication();
        TextView rule = new TextView(context);
        // A start drawable must be present, since the checks tint compoundDrawables[0].
        rule.setCompoundDrawablesWithIntrinsicBounds(new GradientDrawable(), null, null, null);
        // Both methods use the same tint for a match. On a miss, isRegexContain uses 0x80000000
        // and isPasswordValid uses 0xFFD32F2F.
        UTIL.isRegexContain(context, UTIL.getSpecialCharReg(), "pass#word", rule);
        assertTint(0xFF2E7D32, rule);
        UTIL.isRegexContain(context, UTIL.getSpecialCharReg(), "password", rule);
        assertTint(0x80000000, rule);
        UTIL.isPasswordValid(context, UTIL.getSpecialCharReg(), "password", rule);
        assertTint(0xFFD32F2F, rule);
        UTIL.isPasswordValid(context, "[0-9]", "passw0rd", rule);
        assertTint(0xFF2E7D32, rule);
    }

    /**
     * PorterDuffColorFilter equality compares both colour and mode, so the tint must be applied
     * with SRC_IN.
     */
    private static void assertTint(int color, TextView view) {
        assertEquals(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN), view.getCompoundDrawables()[0].getColorFilter());
    }
}
