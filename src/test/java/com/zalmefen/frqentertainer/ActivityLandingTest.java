package com.zalmefen.frqentertainer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zalmefen.AppTestBase;
import com.zalmefen.connect.credentials.CredentialsFragmentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ActivityLandingTest extends AppTestBase {

    @Test
    public void noStoredUserOpensSignIn() {
        ActivityLanding landing = Robolectric.buildActivity(ActivityLanding.class).setup().get();
        Intent next = shadowOf(landing).getNextStartedActivity();
        assertEquals(CredentialsFragmentActivity.class.getName(), next.getComponent().getClassName());
    }
}
