/*
 * Drives the phone-number step of sign-in against the stub server. Country codes load from the
 * server and can be picked from a list. Short numbers are refused without a request, and a leading
 * zero is dropped. A number the server knows goes to the password step, while an unknown one goes
 * to the OTP step and gets one SMS. @Before opens the number screen for every test.
 */
package com.zalmefen.credentials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zalmefen.connect.credentials.otp.MobileNoFragment;
import com.zalmefen.connect.credentials.otp.OTPFragment;
import com.zalmefen.connect.credentials.otp.PasswordFragment;
import com.zalmefen.connect.credentials.otp.other.ViewValidationUtils;
import com.zalmefen.connect.models.CountryCodeItemModel;
import com.zalmefen.frqentertainer.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MobileNoFragmentTest extends SignInTestBase {

    @Before
    public void openNumberScreen() {
        openSignIn(null);
        waitForScreen(MobileNoFragment.class);
    }

    @Test
    public void countryCodesFromServerInPicker() {
        // The code field fills only after the server's country codes arrive, so tests wait for the
        // first entry, +971.
        waitUntil(() -> "+971".equals(text(R.id.tvCCS)));
        assertEquals("50 123 4567", ((EditText) view(R.id.etPhoneNo)).getHint().toString());
        click(R.id.tvCCS);
        // The picker is a DialogFragment added under the tag "MobileNoFragment", and waiting lets
        // the fragment transaction run.
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("MobileNoFragment") != null);
        DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("MobileNoFragment");
        RecyclerView list = picker.requireView().findViewById(R.id.rvCountryCode);
        // The layout pass makes the list create its row views. 500x900 fits all three, so the
        // child count equals the row count.
        list.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 500, 900);
        String[] rows = {"United Arab Emirates (+971)", "Egypt (+20)", "Qatar (+974)"};
        assertEquals(rows.length, list.getChildCount());
        for (int i = 0; i < rows.length; i++)
            assertEquals(rows[i], ((TextView) list.getChildAt(i).findViewById(R.id.tvItemName)).getText().toString());
        // Clicking the third row, Qatar, puts +974 into the code field.
        list.getChildAt(2).performClick();
        waitUntil(() -> "+974".equals(text(R.id.tvCCS)));
        // A caller may leave the context out: the code is still shown.
        ViewValidationUtils.Companion.bindCountryCodeToView(null, new CountryCodeItemModel("Egypt", "+20", "EG"),
                view(R.id.tvCCS), view(R.id.etPhoneNo), view(R.id.tvInvalidNo));
        // bindCountryCodeToView updates the field at once, so no wait is needed here.
        assertEquals("+20", text(R.id.tvCCS));
    }

    @Test
    public void invalidNumberIsRefusedAndLeadingZeroDropped() {
        waitUntil(() -> "+971".equals(text(R.id.tvCCS)));
        // Typing "0501" leaves "501", so a leading zero is removed from the typed number.
        type(R.id.etPhoneNo, "0501");
        assertEquals("501", text(R.id.etPhoneNo));
        type(R.id.etPhoneNo, "5012");
        // "5012" is refused locally: the error text shows and the field gets the red-border
        // background.
        click(R.id.btnAction);
        assertEquals(View.VISIBLE, view(R.id.tvInvalidNo).getVisibility());
        assertEquals(R.drawable.drawable_runded_corner_red_border, shadowOf(view(R.id.etPhoneNo).getBackground()).getCreatedFromResId());
        // A condition that is always true idles the main looper once. Any posted work has then run
        // before the checks that no dialog appeared and no /otp/send request was made.
        waitUntil(() -> true);
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        assertNull(server.lastParams("/otp/send"));
    }

    @Test
    public void linkedNumberOpensPasswordNewOneOpensOtp() {
        sendNumber("501234567");
        // 501234567 under +971 is a number the server knows, so the password step opens with the
        // full number.
        assertEquals("+971501234567", waitForScreen(PasswordFragment.class).getMPhone());
        click(R.id.ivBack);
        waitForScreen(MobileNoFragment.class);
        type(R.id.etPhoneNo, "502223344");
        click(R.id.btnAction);
        assertEquals("+971502223344", waitForScreen(OTPFragment.class).getMPhone());
        // The new number reached the OTP step, and exactly one SMS was sent to it.
        assertEquals(1, server.smsOutbox("+971502223344").size());
    }
}
