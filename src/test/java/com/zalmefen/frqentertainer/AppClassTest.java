/*
 * Tests the application class: the services it sets up at start, the analytics sessions it counts,
 * and how it stores the system language. Sessions are read as rows of the "sessions" table in the
 * analytics database, each foreground start adding one. Language state is read back from
 * AppPreferences and from the "is_language_change" flag in the "app_preferences" shared
 * preferences. Several language steps finish on threads running AppClass's inner classes, so
 * checks wait until no thread has such a frame on its stack.
 */
package com.zalmefen.frqentertainer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalmefen.AppTestBase;
import com.zalmefen.connect.utils.AppPreferences;
import com.zalmefen.connect.wlutils.WLCompanyConstants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Locale;

import io.branch.referral.Branch;

public class AppClassTest extends AppTestBase {

    private final Context context = AppClass.getContext();

    @Test
    public void startSetsUpServicesAndCountsASessionPerForegroundStart() {
        assertNotNull(AppClass.getVolleyRequestQueue());
        // The plain and the non-SSL client queues are two separate objects.
        assertNotSame(AppClass.getVolleyRequestQueue(), AppClass.getVolleyRequestQueueNonSSLClient());
        assertNotNull(Branch.getInstance());
        // Destroyed first so that isInited proves initImageLoader itself set the loader up again.
        ImageLoader.getInstance().destroy();
        AppClass.initImageLoader(context);
        assertTrue(ImageLoader.getInstance().isInited());

        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        // Worked count: the first start makes 1; a second activity starting while the first is
        // visible adds none; stopping both and restarting the first gives 2.
        assertEquals(1, sessions());
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        first.pause().stop();
        assertEquals(1, sessions());
        second.pause().stop();
        first.restart().start();
        assertEquals(2, sessions());
    }

    @Test
    @Config(qualifiers = "ar")
    public void languageIsStoredAndItsChangeFlagged() {
        // The start stores the device language and flags it as changed from the default "en".
        waitUntil(() -> language().equals("ar") && languageThreadsDone());
        assertTrue(languageChanged());
        AppClass.setLanguageOnStart();
        waitUntil(() -> !languageChanged() && languageThreadsDone());

        // A "zh" default is stored as "cn", while the resources' locale becomes "zh"; the switch
        // leaves the change flag cleared.
        Locale.setDefault(new Locale("zh"));
        AppClass.setLanguage();
        waitUntil(() -> language().equals("cn") && languageThreadsDone());
        waitUntil(() -> true); // the locale is switched on the main thread
        assertEquals("zh", context.getResources().getConfiguration().locale.getLanguage());
        assertFalse(languageChanged());

        Locale.setDefault(new Locale("el", "GR"));
        AppClass.checkSystemLanguage();
        // No wait here: checkSystemLanguage stores "el" before it returns.
        assertEquals("el", language());

        Locale.setDefault(Locale.FRENCH);
        AppClass.checkSystemLanguageOnMerchantDetail();
        // A French default on the merchant detail check is stored as "en" and flagged as changed.
        waitUntil(() -> language().equals("en") && languageThreadsDone());
        assertTrue(languageChanged());
    }

    /** No thread runs one of AppClass's language steps now. */
    private static boolean languageThreadsDone() {
        // Matches any frame whose class name starts with AppClass's name plus "$", that is, its
        // nested or anonymous classes; one such frame on any thread means a step still runs.
        return Thread.getAllStackTraces().values().stream().noneMatch(stack -> Arrays.stream(stack)
                .anyMatch(frame -> frame.getClassName().startsWith(AppClass.class.getName() + "$")));
    }

    private String language() {
        return AppPreferences.getSystemLanguage(context);
    }

    private boolean languageChanged() {
        return context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE).getBoolean("is_language_change", false);
    }

    private long sessions() {
        // Opened on each call and closed in the finally, so a failed count does not leave the
        // database open.
        SQLiteDatabase db = context.openOrCreateDatabase(WLCompanyConstants.MONGO_ANLYTICS_DATABASE_NAME, Context.MODE_PRIVATE, null);
        try {
            return DatabaseUtils.queryNumEntries(db, "sessions");
        } finally {
            db.close();
        }
    }
}
