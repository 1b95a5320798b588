/*
 * Tests where the landing activity sends the user at start. With no stored user it goes to sign-in
 * on the number screen, and with a stored user_id it goes to home and finishes. On a device
 * reported as rooted it shows an error whose button finishes it. A vip_key from a launch link is
 * stored and then sent with the next sign-in.
 */
package com.zalmefen.frqentertainer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.zalmefen.connect.common.LoginUserInfo;
import com.zalmefen.connect.credentials.otp.MobileNoFragment;
import com.zalmefen.connect.credentials.otp.PasswordFragment;
import com.zalmefen.connect.homecontrolers.HomeFragmentActivity;
import com.zalmefen.credentials.SignInTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBuild;

public class ActivityLandingTest extends SignInTestBase {

    @Test
    public void noStoredUserOpensSignInOnMobileNumber() {
        openSignIn(null);
        waitForScreen(MobileNoFragment.class);
    }

    @Test
    public void storedUserOpensHome() {
        // Storing a user_id before the landing is built is enough to route it to home.
        LoginUserInfo.setValueForKey(AppClass.getContext(), "user_id", "1001");
        ActivityLanding landing = Robolectric.buildActivity(ActivityLanding.class).setup().get();
        assertEquals(HomeFragmentActivity.class.getName(), nextStarted(landing).getComponent().getClassName());
        assertTrue(landing.isFinishing());
    }

    @Test
    public void rootedDeviceGetsErrorWhoseDoneFinishes() {
        // A "test-keys" build tag makes the landing treat the device as rooted, so no activity
        // starts and only the error dialog shows.
        ShadowBuild.setTags("release-keys,test-keys");
        ActivityLanding landing = Robolectric.buildActivity(ActivityLanding.class).setup().get();
        assertNull(shadowOf(landing).getNextStartedActivity());
        closeMessage(landing.getString(R.string.rooted_device_message));
        assertTrue(landing.isFinishing());
    }

    @Test
    public void vipKeyOfLaunchLinkIsSentWithNextSignIn() {
        openSignIn(new Intent(Intent.ACTION_VIEW, Uri.parse("https://frq.example/open?vip_key=K1")));
        assertEquals("K1", LoginUserInfo.getValueForKey(activity, "DEEPLINK_VIP_KEY"));
        sendNumber("501234567");
        waitForScreen(PasswordFragment.class);
        type(R.id.etPassword, "Sunset#2024");
        click(R.id.btnAction);
        waitUntil(activity::isFinishing);
        // The key stored at launch goes with the /sessions request and is removed once sign-in
        // finishes.
        assertEquals("K1", server.lastParams("/sessions").get("vip_key"));
        assertNull(LoginUserInfo.getValueForKey(activity, "DEEPLINK_VIP_KEY"));
    }
}
