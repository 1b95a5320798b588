/*
 * Reaches the OTP step for a number with no account, then checks how a code is accepted. A correct
 * code, typed box by box or read from an SMS Retriever broadcast, starts sign-in again at the
 * password step for that phone. A wrong code empties every box, marks them red and shows an error.
 * Resending produces a second SMS.
 */
package com.zalmefen.credentials;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.zalmefen.connect.credentials.FragmentLogin;
import com.zalmefen.connect.credentials.otp.OTPFragment;
import com.zalmefen.connect.credentials.otp.PasswordFragment;
import com.zalmefen.frqentertainer.R;

import org.junit.Before;
import org.junit.Test;

public class OTPFragmentTest extends SignInTestBase {
    static final String PHONE = "+971502223344";
    /**
     * One box per code character, in order. typeCode fills them from index 0 to 4.
     */
    static final int[] BOXES = {R.id.etTxtFirst, R.id.etTxtSec, R.id.etTxtThird, R.id.etTxtFourth, R.id.etTxtFivth};

    @Before
    public void openOtpScreen() {
        openSignIn(null);
        sendNumber("502223344");
        waitForScreen(OTPFragment.class);
    }

    /**
     * Expects a code of at least five characters and types character i into box i.
     */
    private void typeCode(String code) {
        for (int i = 0; i < 5; i++) type(BOXES[i], code.substring(i, i + 1));
    }

    /** The sign-in opened for the verified phone, at its password step. */
    private void checkPasswordStepOpened() {
        // The next activity must carry the verified phone and SCREEN 1, which the test ties to the
        // password step.
        Intent next = nextStarted(activity);
        assertEquals(PHONE, next.getStringExtra(FragmentLogin.PHONE));
        assertEquals(1, next.getIntExtra(FragmentLogin.SCREEN, 0));
        open(next);
        assertEquals(PHONE, waitForScreen(PasswordFragment.class).getMPhone());
    }

    @Test
    public void typedCodeOpensPasswordStepOfNewUser() {
        typeCode(server.lastOtp(PHONE));
        checkPasswordStepOpened();
        type(R.id.etPassword, "Desert#Rose1");
        click(R.id.btnAction);
        // The number has no account yet, so submitting a password ends with the register message.
        closeMessage("No account is linked to this number yet. Please register with your email to continue.");
    }

    @Test
    public void wrongCodeThenResentCodeBySms() {
        String first = server.lastOtp(PHONE);
        // Chooses a code that differs from the one sent: 11111, or 22222 when 11111 is the real
        // code.
        typeCode(first.equals("11111") ? "22222" : "11111");
        waitUntil(() -> view(R.id.tvPinError).getVisibility() == View.VISIBLE);
        assertEquals("The code you entered is incorrect.", text(R.id.tvPinError));
        for (int box : BOXES) {
            assertEquals("", text(box));
            assertEquals(R.drawable.drawable_rounded_corner_red_white_solid, shadowOf(view(box).getBackground()).getCreatedFromResId());
        }

        click(R.id.tvResendPin);
        closeMessage("We have sent a code to " + PHONE + ".");
        assertEquals(2, server.smsOutbox(PHONE).size());

        // Imitates the SMS Retriever delivering the resent message (index 1, the second SMS). The
        // code is taken from that text without any typing.
        activity.sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, server.smsOutbox(PHONE).get(1).get("text").toString()));
        checkPasswordStepOpened();
    }
}
