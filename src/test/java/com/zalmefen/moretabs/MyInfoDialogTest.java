/*
 * Robolectric tests of the My information dialog. They cover the values it shows before and after
 * its profile refresh, and which single choices enable Update. They also check what a successful
 * update stores on the server and in the app, and the broadcast it sends. A field the server
 * refuses leaves the dialog open with its message. Lists are answered by visible name through
 * pick, and the birth date through a DatePickerDialog that choose sets and confirms.
 */
package com.zalmefen.moretabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zalmefen.connect.common.LoginUserInfo;
import com.zalmefen.connect.moretabs.MyInfoDialog;
import com.zalmefen.connect.wlutils.WLCompanyConstants;
import com.zalmefen.frqentertainer.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MyInfoDialogTest extends AccountTestBase {

    @Test
    public void updateStoresTheChangeRefreshesTheProfileBroadcastsTheCurrencyAndCloses() {
        openHome("+97433123456", "Pearl$Bay77");
        List<Intent> heard = new ArrayList<>();
        // Registered before the dialog opens, so a broadcast sent on update is recorded in heard.
        LocalBroadcastManager.getInstance(home).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent);
            }
        }, new IntentFilter(WLCompanyConstants.UPDATE_SAVING_INTENT));
        MyInfoDialog dialog = openMyInfo();
        assertEquals("Qatar", text(dialog, R.id.btn_country));
        assertEquals("Qatari", text(dialog, R.id.tv_nationality));
        assertEquals(View.GONE, dialog.findViewById(R.id.rl_container_validity).getVisibility()); // member type 3

        dialog.findViewById(R.id.rlCurrency).performClick();
        // Picked by its name; the dialog then shows the code USD.
        pick(ShadowDialog.getLatestDialog(), "US Dollar");
        assertEquals("USD", text(dialog, R.id.btn_curecny));
        DatePickerDialog picker = tapBirthDate(dialog);
        // The picker's latest allowed date must be today's day of the year, 13 years back.
        Calendar latest = Calendar.getInstance();
        latest.setTimeInMillis(picker.getDatePicker().getMaxDate());
        Calendar thirteenYearsAgo = Calendar.getInstance();
        thirteenYearsAgo.add(Calendar.YEAR, -13);
        assertEquals(thirteenYearsAgo.get(Calendar.YEAR), latest.get(Calendar.YEAR));
        assertEquals(thirteenYearsAgo.get(Calendar.DAY_OF_YEAR), latest.get(Calendar.DAY_OF_YEAR));
        // The month is zero-based, as in Calendar: 5 is June, shown as 20/06/1995.
        choose(picker, 1995, 5, 20);
        assertEquals("20/06/1995", text(dialog, R.id.tv_dob));
        dialog.findViewById(R.id.checkbox_send_email_for_3rd_parties).performClick(); // stored as "1"

        dialog.findViewById(R.id.btn_update_my_info).performClick();
        settle();
        // A successful update closes the dialog once it is answered.
        assertFalse(dialog.isShowing());
        assertEquals("USD", profile("1003").get("currency"));
        assertEquals("20/06/1995", profile("1003").get("date_of_birth"));
        assertEquals("0", profile("1003").get("do_not_email_third_parties"));
        // Both the code and the name of the chosen currency are stored in the app.
        assertEquals("USD", LoginUserInfo.getCurrencyCode(home));
        assertEquals("US Dollar", LoginUserInfo.getCurrencyName(home));
        assertEquals("20/06/1995", LoginUserInfo.getDOB(home)); // only the profile refresh stores it
        // Exactly one UPDATE_SAVING_INTENT broadcast is expected for the update.
        assertEquals(1, heard.size());
    }

    @Test
    public void showsTheStoredProfileThenTheRefreshedOne() {
        openHome("+971501234567", "Sunset#2024");
        // Changed elsewhere after this sign-in.
        profile("1001").put("last_name", "Haddad Nasser");
        profile("1001").put("country_of_residence", "GB");
        profile("1001").put("sms_promotions", "1");
        // Read before the loads are answered, so the values stored at sign-in show: the old last
        // name and SMS promotions off.
        MyInfoDialog dialog = tapMyInformation();
        assertEquals("Haddad", text(dialog, R.id.tv_last_name));
        assertFalse(checked(dialog, R.id.checkbox_sms_promotions));

        // After the refresh, the server's changed values replace them.
        loaded(dialog);
        assertEquals("Sara", text(dialog, R.id.tv_first_name));
        assertEquals("Haddad Nasser", text(dialog, R.id.tv_last_name));
        assertEquals("sara.haddad@example.com", text(dialog, R.id.tv_email));
        assertEquals("+971501234567", text(dialog, R.id.edittexxt_mobile_no));
        assertEquals("AED", text(dialog, R.id.btn_curecny));
        assertEquals("14/02/1990", text(dialog, R.id.tv_dob));
        assertEquals("Jordanian", text(dialog, R.id.tv_nationality));
        // The stored code GB shows as its country name.
        assertEquals("United Kingdom", text(dialog, R.id.btn_country));
        assertTrue(checked(dialog, R.id.checkbox_send_email));
        assertFalse(checked(dialog, R.id.checkbox_send_email_for_3rd_parties));
        assertTrue(checked(dialog, R.id.checkbox_send_push_notifications));
        assertTrue(checked(dialog, R.id.checkbox_sms_promotions));
        // Unlike for user 1003, the validity row and its end date show here.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.rl_container_validity).getVisibility());
        assertEquals("31 December 2030", text(dialog, R.id.tv_exipiry_valid_to_value));
        // A stored birth date and nationality are not changed here.
        assertFalse(dialog.findViewById(R.id.tv_dob).isClickable());
        assertFalse(dialog.findViewById(R.id.tv_nationality).isClickable());
    }

    @Test
    public void eachChoiceEnablesUpdateAndAFieldTheServerRefusesShowsItsMessage() {
        // A member with no nationality yet and no email opt-out: on opening, Update stays disabled.
        profile("1003").put("nationality", "");
        profile("1003").put("do_not_email_third_parties", "0");
        openHome("+97433123456", "Pearl$Bay77");
        MyInfoDialog dialog = tapMyInformation();
        // Tapped before the lists load, the currency choice shows a loading popup instead; the
        // popup is dismissed before the wait.
        dialog.findViewById(R.id.rlCurrency).performClick();
        assertEquals(home.getString(R.string.loading), text(ShadowDialog.getLatestDialog(), R.id.tvDialogMsg));
        ShadowDialog.getLatestDialog().dismiss();
        loaded(dialog);
        View update = dialog.findViewById(R.id.btn_update_my_info);
        assertFalse(update.isEnabled());
        dialog.findViewById(R.id.rlCurrency).performClick();
        pick(ShadowDialog.getLatestDialog(), "Euro");
        assertTrue(update.isEnabled());
        // Each round cancels and reopens the dialog, so Update starts disabled again and each
        // choice is shown to enable it on its own.
        dialog.cancel();

        dialog = openMyInfo();
        update = dialog.findViewById(R.id.btn_update_my_info);
        assertFalse(update.isEnabled());
        // Nationality can be chosen here because it was set empty for this member above.
        dialog.findViewById(R.id.tv_nationality).performClick();
        pick(ShadowDialog.getLatestDialog(), "Indian");
        assertEquals("Indian", text(dialog, R.id.tv_nationality));
        assertTrue(update.isEnabled());
        dialog.cancel();

        dialog = openMyInfo();
        update = dialog.findViewById(R.id.btn_update_my_info);
        assertFalse(update.isEnabled());
        dialog.findViewById(R.id.checkbox_send_email).performClick();
        assertTrue(update.isEnabled());
        dialog.cancel();

        dialog = openMyInfo();
        update = dialog.findViewById(R.id.btn_update_my_info);
        assertFalse(update.isEnabled());
        dialog.findViewById(R.id.rlCountry).performClick(); // the countries from the server
        pick(ShadowDialog.getLatestDialog(), "Saudi Arabia");
        assertEquals("Saudi Arabia", text(dialog, R.id.btn_country));
        assertTrue(update.isEnabled());
        update.performClick();
        settle();
        assertFalse(dialog.isShowing());
        // The country is stored by its short code.
        assertEquals("SA", profile("1003").get("country_of_residence"));

        dialog = openMyInfo();
        update = dialog.findViewById(R.id.btn_update_my_info);
        assertFalse(update.isEnabled());
        dialog.findViewById(R.id.rlCurrency).performClick();
        pick(ShadowDialog.getLatestDialog(), "Euro");
        choose(tapBirthDate(dialog), 1900, 0, 1); // the picker's first day; the server takes 120 years at most
        assertTrue(update.isEnabled());
        // Currency alone would pass, but the birth date makes the server refuse the update. Its
        // message shows in a popup, the dialog stays open, and nothing is stored.
        update.performClick();
        settle();
        assertEquals("Please enter a valid date of birth.", text(ShadowDialog.getLatestDialog(), R.id.tvDialogMsg));
        assertTrue(dialog.isShowing());
        assertEquals("", profile("1003").get("date_of_birth"));
        assertEquals("QAR", LoginUserInfo.getCurrencyCode(home)); // the refused update stores nothing
    }

    /**
     * Works only while tv_dob is clickable, since the picker must be the dialog shown last.
     */
    private static DatePickerDialog tapBirthDate(MyInfoDialog dialog) {
        dialog.findViewById(R.id.tv_dob).performClick();
        return (DatePickerDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * updateDate takes a zero-based month. The positive button hands the date to the dialog, and
     * idling the main looper runs what that click posted before the caller reads the field.
     */
    private static void choose(DatePickerDialog picker, int year, int month, int day) {
        picker.getDatePicker().updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Items are compared with name by equals, so they must be strings equal to the shown name.
     * performItemClick with a null view calls the click listener for that row, passing the
     * position as the id. No match fails the test.
     */
    private static void pick(Dialog selection, String name) {
        ListView list = selection.findViewById(R.id.lvSelection);
        for (int i = 0; i < list.getCount(); i++) {
            if (name.equals(list.getItemAtPosition(i))) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        fail(name + " is not listed");
    }

    private static boolean checked(Dialog dialog, int id) {
        return ((CheckBox) dialog.findViewById(id)).isChecked();
    }
}
