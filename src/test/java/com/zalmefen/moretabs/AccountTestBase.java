/*
 * Shared base for the account tests. It counts Volley requests in flight so a test can wait until
 * all have been answered. It also signs a seeded user in, builds the home activity, and opens My
 * information from home's options menu, either straight after the tap or once its loads are done.
 * The counting listener is added before each test and removed after it. openHome must run before
 * the menu helpers, which use the stored activity.
 */
package com.zalmefen.moretabs;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.android.volley.RequestQueue;

import com.zalmefen.AppTestBase;
import com.zalmefen.connect.common.LoginUserInfo;
import com.zalmefen.connect.homecontrolers.HomeFragmentActivity;
import com.zalmefen.connect.moretabs.MyInfoDialog;
import com.zalmefen.frqentertainer.AppClass;
import com.zalmefen.frqentertainer.R;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/** Home of a signed-in seeded user, and My information opened from its menu. */
public abstract class AccountTestBase extends AppTestBase {
    protected HomeFragmentActivity home;
    /**
     * Requests queued minus requests finished; 0 means none is in flight.
     */
    private final AtomicInteger pending = new AtomicInteger();
    private final RequestQueue.RequestEventListener counter = (request, event) -> {
        if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) pending.incrementAndGet();
        if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) pending.decrementAndGet();
    };

    @Before
    public void countRequests() {
        AppClass.getVolleyRequestQueue().addRequestEventListener(counter);
    }

    @After
    public void stopCounting() {
        AppClass.getVolleyRequestQueue().removeRequestEventListener(counter);
    }

    /** Until every API call made so far is answered and handled. */
    protected void settle() {
        // Volley reports REQUEST_FINISHED only after delivering the response. A request queued
        // from a response handler is therefore counted before the earlier one is subtracted, so
        // the count does not touch 0 between them.
        waitUntil(() -> pending.get() == 0);
    }

    protected HomeFragmentActivity openHome(String phone, String password) {
        signInAndStoreSession(phone, password);
        return home = Robolectric.buildActivity(HomeFragmentActivity.class).setup().get();
    }

    /** Home's menu item "My information"; the dialog's loads are not yet answered. */
    protected MyInfoDialog tapMyInformation() {
        RoboMenu menu = new RoboMenu(home);
        home.onCreateOptionsMenu(menu);
        // Checks that item 0 is My information before it is selected.
        assertEquals("My information", menu.getItem(0).getTitle().toString());
        home.onOptionsItemSelected(menu.getItem(0));
        // The dialog shown last is cast, so any other dialog showing last fails here with
        // ClassCastException.
        return (MyInfoDialog) ShadowDialog.getLatestDialog();
    }

    /** My information with its profile refresh, lists and currencies (which store the currency's name) loaded. */
    protected MyInfoDialog openMyInfo() {
        return loaded(tapMyInformation());
    }

    protected MyInfoDialog loaded(MyInfoDialog dialog) {
        settle();
        // The dialog counts as loaded only once a currency name is stored as well.
        waitUntil(() -> LoginUserInfo.getCurrencyName(home) != null);
        return dialog;
    }

    @SuppressWarnings("unchecked")
    protected Map<String, Object> profile(String userId) {
        return (Map<String, Object>) server.user(userId).get("profile");
    }

    protected static String text(android.app.Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
