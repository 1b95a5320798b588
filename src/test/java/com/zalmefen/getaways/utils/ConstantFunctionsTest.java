/*
 * Tests helpers on ConstantFunctions' Kotlin companion: colour parsing, month names, background
 * colours and tints, the logout relaunch, and loading an image from a file. Each helper is called
 * on the companion directly with the application context, and its effect is read back from the
 * views, drawables or started intent it touched.
 */
package com.zalmefen.getaways.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;

import com.zalmefen.AppTestBase;
import com.zalmefen.frqentertainer.ActivityLanding;
import com.zalmefen.frqentertainer.AppClass;

import org.junit.Test;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

public class ConstantFunctionsTest extends AppTestBase {
    private static final ConstantFunctions.Companion FUNCTIONS = ConstantFunctions.Companion;
    private final Context context = AppClass.getContext();

    @Test
    public void coloursMonthsAndTints() {
        // Six hex digits, with or without "#", get alpha FF; eight digits keep their own alpha;
        // bad text or null gives 0.
        assertEquals(0xFFFF0000, FUNCTIONS.parseColor("FF0000"));
        assertEquals(0x8000FF00, FUNCTIONS.parseColor("#8000FF00"));
        assertEquals(0, FUNCTIONS.parseColor("red!"));
        assertEquals(0, FUNCTIONS.parseColor(null));
        assertEquals("Jan", FUNCTIONS.monthName(0));
        assertEquals("Dec", FUNCTIONS.monthName(11));
        // monthName indexes 0 to 11 straight into its table, so 12 throws instead of wrapping.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> FUNCTIONS.monthName(12));

        ImageView view = new ImageView(context);
        view.setBackground(new GradientDrawable());
        FUNCTIONS.setBackgroundColor(view, "00FF00");
        // The colour is set on the existing GradientDrawable background, with full alpha added.
        assertEquals(0xFF00FF00, ((GradientDrawable) view.getBackground()).getColor().getDefaultColor());
        Drawable drawable = new GradientDrawable();
        FUNCTIONS.tintDrawableToColor(drawable, 0xFF0000FF);
        // Both tint helpers use SRC_ATOP; the filters are compared by equals on colour and mode.
        assertEquals(new PorterDuffColorFilter(0xFF0000FF, PorterDuff.Mode.SRC_ATOP), drawable.getColorFilter());
        FUNCTIONS.tintImg(view, 0xFFFF0000);
        assertEquals(new PorterDuffColorFilter(0xFFFF0000, PorterDuff.Mode.SRC_ATOP), view.getColorFilter());
    }

    @Test
    public void logoutRelaunchesTheLauncher() {
        FUNCTIONS.logoutApp();
        Intent launch = shadowOf(AppClass.getInstance()).getNextStartedActivity();
        assertEquals(ActivityLanding.class.getName(), launch.getComponent().getClassName());
        // Clear top means the relaunch replaces whatever activities were on top of the landing.
        assertTrue((launch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue((launch.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0); // started from the application
    }

    @Test
    public void loadsAnImageFileIntoTheView() throws Exception {
        // The asset is copied to a cache file, since loadARGBImage takes a file path.
        File file = new File(context.getCacheDir(), "bg.png");
        try (InputStream in = context.getAssets().open("home_bg_small.png")) {
            Files.copy(in, file.toPath());
        }
        ImageView view = new ImageView(context);
        Drawable before = new ColorDrawable();
        view.setImageDrawable(before);
        FUNCTIONS.loadImg(context, "", view);
        // An empty path leaves the view's drawable untouched, the same object as before.
        assertSame(before, view.getDrawable());

        FUNCTIONS.loadARGBImage(context, file.getPath(), 80, view);
        // Loading finishes later, so the test waits for a bitmap drawable.
        waitUntil(() -> view.getDrawable() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // Asked for width 80, the result is 80 by 45, a 16:9 size.
        assertEquals(80, shown.getWidth());
        assertEquals(45, shown.getHeight());
    }
}
