/*
 * Robolectric tests of the VIP key dialog. A key stored as a deep-link value is shown and then
 * submitted by home after a delay. A typed key must first pass the empty-text and connection
 * checks. Both keys end refused, with the message shown inline and in a popup while the key dialog
 * stays open.
 */
package com.zalmefen.moretabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.EditText;

import com.zalmefen.connect.common.LoginUserInfo;
import com.zalmefen.connect.homecontrolers.HomeFragmentActivity;
import com.zalmefen.connect.moretabs.DialogVipKey;
import com.zalmefen.frqentertainer.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Key validation is a purchase check the stub server keeps: every key is refused. */
public class DialogVipKeyTest extends AccountTestBase {
    /**
     * The server's refusal, expected word for word both inline and in the popup.
     */
    private static final String REFUSED = "This VIP key is not valid. Products are available by purchase only.";

    @Test
    public void deepLinkKeyIsSubmittedOnHomeAfterOneAndAHalfSecondsAndRefused() {
        signInAndStoreSession("+971501234567", "Sunset#2024");
        // Stored before home is built, so home finds the key on creation.
        LoginUserInfo.setValueForKey(RuntimeEnvironment.getApplication(), "DEEPLINK_VIP_KEY", "GOLD-2025");
        home = Robolectric.buildActivity(HomeFragmentActivity.class).setup().get();
        DialogVipKey dialog = null;
        // Takes the last DialogVipKey among the shown dialogs; if none was shown, dialog stays
        // null.
        for (Dialog shown : ShadowDialog.getShownDialogs()) if (shown instanceof DialogVipKey) dialog = (DialogVipKey) shown;
        assertNull(LoginUserInfo.getValueForKey(home, "DEEPLINK_VIP_KEY"));
        assertEquals("GOLD-2025", text(dialog, R.id.edittext_vip_key));
        settle();
        // At 1400 ms into the 1500 ms delay nothing has been submitted, so no error shows yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        settle();
        assertEquals("", text(dialog, R.id.textview_message_error));

        // The last 100 ms reaches 1500 ms, and the key is sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        settle();
        assertEquals(REFUSED, text(dialog, R.id.textview_message_error));
        assertEquals(REFUSED, text(ShadowDialog.getLatestDialog(), R.id.tvDialogMsg));
        assertTrue(dialog.isShowing());
    }

    @Test
    public void typedKeyNeedsTextAndAConnectionThenIsRefused() {
        openHome("+971501234567", "Sunset#2024");
        // Built directly on home rather than through a deep link.
        DialogVipKey dialog = new DialogVipKey(home, null);
        dialog.show();
        EditText key = dialog.findViewById(R.id.edittext_vip_key);
        // Spaces only count as no key.
        key.setText("   ");
        dialog.findViewById(R.id.textview_popup_ok).performClick();
        assertEquals(home.getString(R.string.vip_key_required), text(ShadowDialog.getLatestDialog(), R.id.tvDialogMsg));

        key.setText("SILVER-7");
        ConnectivityManager connectivity = home.getSystemService(ConnectivityManager.class);
        // Kept so the connection can be restored below.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network the app shows its connection message.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        dialog.findViewById(R.id.textview_popup_ok).performClick();
        assertEquals(home.getString(R.string.connection_down), text(ShadowDialog.getLatestDialog(), R.id.tvDialogMsg));

        shadowOf(connectivity).setActiveNetworkInfo(online);
        dialog.findViewById(R.id.textview_popup_ok).performClick();
        settle();
        assertEquals(REFUSED, text(dialog, R.id.textview_message_error));
        assertEquals(REFUSED, text(ShadowDialog.getLatestDialog(), R.id.tvDialogMsg));
    }
}
