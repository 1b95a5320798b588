/*
 * Shows a CommonDialog in a Robolectric activity and checks what it displays and how it closes. An
 * empty message hides tvMsg, and the button shows the given label. Neither the back key nor an
 * outside touch dismisses it. OK runs the callback while the dialog is still showing, then closes
 * it.
 */
package com.zalmefen.connect.credentials.otp.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.zalmefen.frqentertainer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommonDialogTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void okRunsTheListenerThenCloses() {
        List<Boolean> showingAtDone = new ArrayList<>();
        // The one-element array lets the callback read the dialog it is handed to, since a local
        // variable could not be referenced before the constructor returns.
        CommonDialog[] dialog = new CommonDialog[1];
        dialog[0] = new CommonDialog(activity, "", R.drawable.ic_update_confirmed, com.cuckoo.R.string.ok,
                () -> showingAtDone.add(dialog[0].isShowing()));
        dialog[0].show();
        assertEquals(View.GONE, dialog[0].findViewById(R.id.tvMsg).getVisibility());
        assertEquals("OK", ((TextView) dialog[0].findViewById(R.id.btnOk)).getText().toString());

        assertFalse(shadowOf(dialog[0]).isCancelableOnTouchOutside());
        // Back is ignored, so the only way out is the OK button.
        dialog[0].onBackPressed();
        assertTrue(dialog[0].isShowing());
        dialog[0].findViewById(R.id.btnOk).performClick();
        // A single true means the callback ran once, before the dialog was dismissed.
        assertEquals(Arrays.asList(true), showingAtDone);
        assertFalse(dialog[0].isShowing());

        // This dialog is never shown, yet its views are found, so the message is bound when the
        // dialog is constructed.
        CommonDialog withMessage = new CommonDialog(activity, "Your number is updated.", R.drawable.ic_update_confirmed,
                com.cuckoo.R.string.ok, () -> { });
        TextView message = withMessage.findViewById(R.id.tvMsg);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals("Your number is updated.", message.getText().toString());
    }
}
