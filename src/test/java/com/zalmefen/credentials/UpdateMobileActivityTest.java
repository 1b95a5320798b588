/*
 * Tests the screen for changing a signed-in member's phone number, reached from My information or
 * started directly. The main test follows the app from the My information field, through a
 * started-for-result screen, a wrong code, the code the stub server sent and the confirmation
 * dialog, to the result handed back to home. At each step it checks where the number is stored.
 * The other tests cover a number already linked to another account, and whether the screen can be
 * left with back when started cancelable or not. It builds on AccountTestBase for openHome, home,
 * server and settle, and adds two small lookups.
 */
package com.zalmefen.credentials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zalmefen.connect.common.LoginUserInfo;
import com.zalmefen.connect.credentials.UpdateMobileActivity;
import com.zalmefen.connect.credentials.otp.views.CommonDialog;
import com.zalmefen.connect.credentials.otp.views.CountryCodeDialog;
import com.zalmefen.connect.moretabs.MyInfoDialog;
import com.zalmefen.frqentertainer.R;
import com.zalmefen.moretabs.AccountTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class UpdateMobileActivityTest extends AccountTestBase {

    @Test
    public void newNumberIsConfirmedByTheTextedCodeAndShownInMyInformation() {
        openHome("+971501234567", "Sunset#2024");
        MyInfoDialog info = openMyInfo();
        info.findViewById(R.id.edittexxt_mobile_no).performClick();
        // The captured IntentForResult keeps both the intent, used below to build the screen, and
        // the request code, checked against the activity's own constant.
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(UpdateMobileActivity.REQUEST_CODE_UPDATE_MOBILE, started.requestCode);
        // Built from the captured intent, so it starts with whatever extras home put on it.
        UpdateMobileActivity activity = Robolectric.buildActivity(UpdateMobileActivity.class, started.intent).setup().get();
        assertEquals("+971", text(activity, R.id.tvCCS));
        settle();

        ((EditText) activity.findViewById(R.id.etPhoneNo)).setText("501112233");
        activity.findViewById(R.id.btnAction).performClick();
        waitUntil(() -> activity.findViewById(R.id.etPin) != null);
        EditText pin = activity.findViewById(R.id.etPin);
        // "00000" does not match the sent code, so the screen must show its error label, visible
        // and not just filled.
        pin.setText("00000");
        waitUntil(() -> "The code you entered is incorrect.".equals(text(activity, R.id.tvPinError)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvPinError).getVisibility());

        // lastOtp gives the code the stub server issued to the new full number, so typing it
        // completes verification.
        pin.setText(server.lastOtp("+971501112233"));
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog);
        // The server already holds the new number for user 1001 while the dialog is up; only the
        // local copy waits for OK.
        assertEquals("+971501112233", server.user("1001").get("phone"));
        assertEquals("+971501234567", LoginUserInfo.getMobileNo(home)); // stored on OK only
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        assertEquals("+971501112233", LoginUserInfo.getMobileNo(home));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result is delivered to home by hand with the same intent; after that the My
        // information field shows the new number.
        shadowOf(home).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertEquals("+971501112233", text(info, R.id.edittexxt_mobile_no));
    }

    @Test
    public void aNumberLinkedToAnotherMemberIsRefusedUnderTheNumber() {
        openHome("+971501234567", "Sunset#2024");
        UpdateMobileActivity activity = start(true);
        settle();
        activity.findViewById(R.id.tvCCS).performClick();
        // The country list is a fragment added on tap, so the test waits for it and its view
        // before reading rows.
        waitUntil(() -> codes(activity) != null && codes(activity).getView() != null);
        RecyclerView list = codes(activity).getView().findViewById(R.id.rvCountryCode);
        waitUntil(() -> list.findViewHolderForAdapterPosition(1) != null);
        assertEquals("Egypt (+20)", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvItemName)).getText().toString());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Choosing row 1 swaps the prefix, so the number below is checked as +20 1001234567.
        assertEquals("+20", text(activity, R.id.tvCCS));

        ((EditText) activity.findViewById(R.id.etPhoneNo)).setText("1001234567"); // Omar's
        activity.findViewById(R.id.btnAction).performClick();
        settle();
        // Refused before any code is sent: the error label shows under the number, no PIN field
        // exists, and the outbox for +201001234567 is empty.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvInvalidNo).getVisibility());
        assertEquals("This number is already linked to an account.", text(activity, R.id.tvInvalidNo));
        assertNull(activity.findViewById(R.id.etPin));
        assertTrue(server.smsOutbox("+201001234567").isEmpty());
    }

    @Test
    public void startedNotCancelableHidesBackAndSwallowsBackPresses() {
        openHome("+971501234567", "Sunset#2024");
        UpdateMobileActivity locked = start(false);
        assertEquals(home.getString(R.string.verify_phone_number), text(locked, R.id.textview_header_title));
        // Not cancelable: the header asks to verify, back is hidden, and a back press leaves the
        // screen open.
        assertEquals(View.INVISIBLE, locked.findViewById(R.id.iv_back).getVisibility());
        locked.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(locked.isFinishing());

        UpdateMobileActivity cancelable = start(true);
        assertEquals(home.getString(R.string.change_phone_number), text(cancelable, R.id.textview_header_title));
        assertEquals(View.VISIBLE, cancelable.findViewById(R.id.iv_back).getVisibility());
        // Cancelable: the header reads change, back shows, and one press finishes the screen.
        cancelable.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(cancelable.isFinishing());
    }

    private UpdateMobileActivity start(boolean cancelable) {
        // Goes through the activity's own static starter, with null as its second argument, then
        // builds the activity from the intent it queued on home.
        UpdateMobileActivity.startThisActivity(home, null, UpdateMobileActivity.REQUEST_CODE_UPDATE_MOBILE, cancelable);
        return Robolectric.buildActivity(UpdateMobileActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    private static CountryCodeDialog codes(UpdateMobileActivity activity) {
        // Returns the first CountryCodeDialog among the activity's fragments, or null while none
        // is added yet, which is why callers wait on it.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments())
            if (fragment instanceof CountryCodeDialog) return (CountryCodeDialog) fragment;
        return null;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
