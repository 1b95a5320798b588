package com.zalmefen.credentials;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.zalmefen.AppTestBase;
import com.zalmefen.connect.credentials.CredentialsFragmentActivity;
import com.zalmefen.connect.credentials.FragmentLogin;
import com.zalmefen.frqentertainer.ActivityLanding;
import com.zalmefen.frqentertainer.AppClass;
import com.zalmefen.frqentertainer.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Opens the sign-in as the app does and works its screens: the current one, its views, its dialogs. */
public abstract class SignInTestBase extends AppTestBase {
    protected CredentialsFragmentActivity activity;

    /** The landing with this intent, then the activity it starts. */
    protected ActivityLanding openSignIn(Intent intent) {
        ActivityLanding landing = Robolectric.buildActivity(ActivityLanding.class, intent).setup().get();
        open(shadowOf(landing).getNextStartedActivity());
        return landing;
    }

    protected void open(Intent intent) {
        activity = Robolectric.buildActivity(CredentialsFragmentActivity.class, intent).setup().get();
    }

    /** The password step for a phone, as the OTP screen opens it. */
    protected void openPassword(String phone) {
        open(new Intent(AppClass.getContext(), CredentialsFragmentActivity.class)
                .putExtra(FragmentLogin.PHONE, phone).putExtra(FragmentLogin.SCREEN, 1));
    }

    protected Fragment screen() {
        Fragment login = activity.getSupportFragmentManager().getPrimaryNavigationFragment();
        NavHostFragment host = (NavHostFragment) login.getChildFragmentManager().findFragmentById(R.id.navHostLogin);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    protected <T extends Fragment> T waitForScreen(Class<T> type) {
        waitUntil(() -> type.isInstance(screen()) && screen().getView() != null);
        return type.cast(screen());
    }

    protected <T extends View> T view(int id) {
        return screen().requireView().findViewById(id);
    }

    protected String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    protected void type(int id, String text) {
        ((TextView) view(id)).setText(text);
        waitUntil(() -> true);
    }

    protected void click(int id) {
        view(id).performClick();
    }

    /** On the number screen: waits for the country codes, then sends the number. */
    protected void sendNumber(String nationalNumber) {
        waitUntil(() -> "+971".equals(text(R.id.tvCCS)));
        type(R.id.etPhoneNo, nationalNumber);
        click(R.id.btnAction);
    }

    /** The latest message dialog on screen, or null. */
    protected static Dialog dialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog d = dialogs.get(i);
            if (d.isShowing() && d.findViewById(R.id.tvDialogMsg) != null) return d;
        }
        return null;
    }

    protected static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Waits for a message dialog, checks its message and taps its button. */
    protected static void closeMessage(String message) {
        waitUntil(() -> dialog() != null);
        Dialog d = dialog();
        assertEquals(message, text(d, R.id.tvDialogMsg));
        d.findViewById(R.id.btnDialogDone).performClick();
        waitUntil(() -> true);
    }

    protected static Intent nextStarted(Activity from) {
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }
}
