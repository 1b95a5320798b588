/*
 * Submits passwords at the password step for seeded stub users and checks each outcome. The right
 * password stores the session, logs SIGNIN, finishes with RESULT_OK and starts
 * HomeFragmentActivity. Wrong passwords count down to a reset dialog. A second sign-in for the
 * same user asks to force login. An unconfirmed email leads to a resent invitation. An empty
 * password is refused locally. Forgot-password mails only a known address.
 */
package com.zalmefen.credentials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.appboy.Appboy;
import com.zalmefen.connect.common.LoginUserInfo;
import com.zalmefen.connect.credentials.FragmentLogin;
import com.zalmefen.connect.credentials.otp.ForgotPasswordFragment;
import com.zalmefen.connect.credentials.otp.PasswordFragment;
import com.zalmefen.connect.homecontrolers.HomeFragmentActivity;
import com.zalmefen.frqentertainer.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class PasswordFragmentTest extends SignInTestBase {
    /**
     * SARA's password on the stub is "Sunset#2024", as the successful test shows.
     */
    static final String SARA = "+971501234567";

    /**
     * Opens the password step for the phone, types the password and submits it.
     */
    private void signIn(String phone, String password) {
        openPassword(phone);
        waitForScreen(PasswordFragment.class);
        type(R.id.etPassword, password);
        click(R.id.btnAction);
    }

    @Test
    public void rightPasswordStoresSessionAndOpensHome() {
        signIn(SARA, "Sunset#2024");
        // Finishing marks success. It is awaited because the server answer arrives through the
        // main looper.
        waitUntil(activity::isFinishing);
        Intent home = nextStarted(activity);
        assertEquals(HomeFragmentActivity.class.getName(), home.getComponent().getClassName());
        // The home intent carries a true flag keyed by FragmentLogin's class name.
        assertTrue(home.getBooleanExtra(FragmentLogin.class.getName(), false));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The stored user_id is the seeded user's id, taken from the login answer.
        assertEquals("1001", LoginUserInfo.getValueForKey(activity, "user_id"));
        assertNotNull(LoginUserInfo.getValueForKey(activity, "session_token"));
        List<String> events = Appboy.getInstance(activity).getCustomEvents();
        assertEquals("SIGNIN", events.get(events.size() - 1));
    }

    @Test
    public void wrongPasswordsThenResetDialog() {
        // Each wrong password lowers the remaining count from 2 to 1. The third attempt opens the
        // reset dialog instead of another message.
        signIn(SARA, "Sunset#2023");
        closeMessage("The password is incorrect. You have 2 attempts left.");
        click(R.id.btnAction);
        closeMessage("The password is incorrect. You have 1 attempt left.");
        click(R.id.btnAction);
        waitUntil(() -> dialog() != null);
        assertEquals("Reset your password", text(dialog(), R.id.tvDialogTitle));
        closeMessage("You entered an incorrect password too many times. Reset your password by email to sign in again.");
    }

    @Test
    public void signedInElsewhereConfirmsWithForceLogin() {
        signIn(SARA, "Sunset#2024");
        waitUntil(activity::isFinishing);
        // The first sign-in left a session on the stub, so the second one is asked to confirm.
        // Once the message is closed, the request is repeated with force_login set to 1 and the
        // activity finishes.
        signIn(SARA, "Sunset#2024");
        closeMessage("You are signed in on another device. Sign in here and sign out there?");
        waitUntil(activity::isFinishing);
        assertEquals("1", server.lastParams("/sessions").get("force_login"));
    }

    @Test
    public void unconfirmedEmailResendsInvitation() {
        // This seeded user's email is unconfirmed. After the first message closes, the second
        // message and the single mail show the invitation was sent again.
        signIn("+201001234567", "Nile#River9");
        waitUntil(() -> dialog() != null);
        assertEquals("Resend email", text(dialog(), R.id.btnDialogDone));
        closeMessage("Please open the invitation we sent to omar.farouk@example.com to activate your account.");
        closeMessage("We have sent the invitation again to omar.farouk@example.com.");
        assertEquals(1, server.mailOutbox("omar.farouk@example.com").size());
    }

    @Test
    public void emptyPasswordShowsErrorAndSendsNothing() {
        signIn(SARA, "");
        // Idles the looper once, so a request or dialog would already show. Instead the error and
        // red border appear and /sessions is never called.
        waitUntil(() -> true);
        assertEquals(View.VISIBLE, view(R.id.tvPasswordError).getVisibility());
        assertEquals(R.drawable.drawable_runded_corner_red_border, shadowOf(view(R.id.etPassword).getBackground()).getCreatedFromResId());
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        assertNull(server.lastParams("/sessions"));
    }

    @Test
    public void forgotPasswordSendsResetByEmail() {
        openPassword(SARA);
        waitForScreen(PasswordFragment.class);
        click(R.id.tvForGotPass);
        waitForScreen(ForgotPasswordFragment.class);
        // An unknown email only shows a message. The known one receives exactly one mail, and the
        // screen returns to the password step.
        type(R.id.etEmail, "nobody@example.com");
        click(R.id.btnAction);
        closeMessage("We could not find an account with this email.");
        type(R.id.etEmail, "sara.haddad@example.com");
        click(R.id.btnAction);
        closeMessage("We have sent password reset instructions to sara.haddad@example.com.");
        waitForScreen(PasswordFragment.class);
        assertEquals(1, server.mailOutbox("sara.haddad@example.com").size());
    }
}
