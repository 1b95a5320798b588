/*
 * Inflates the home header promotion layout without a parent and checks that its iv_wl_logo
 * ImageView shows the same bitmap as the horizontal_logo drawable.
 */
package com.zalmefen.connect.wlutils;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.zalmefen.frqentertainer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LogoImageViewTest {

    @Test
    public void homeHeaderLogoShowsTheHorizontalLogo() {
        Context context = RuntimeEnvironment.getApplication();
        View header = LayoutInflater.from(context).inflate(R.layout.layout_home_header_promotion, null);
        ImageView logo = header.findViewById(R.id.iv_wl_logo);
        Bitmap shown = ((BitmapDrawable) logo.getDrawable()).getBitmap();
        // sameAs compares size, config and every pixel, so it holds even though the decoded bitmap
        // is a separate object.
        assertTrue(shown.sameAs(BitmapFactory.decodeResource(context.getResources(), R.drawable.horizontal_logo)));
    }
}
