package com.zalmefen.credentials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.os.Looper;
import android.webkit.WebView;

import com.zalmefen.connect.credentials.otp.OTPFragment;
import com.zalmefen.connect.passwordsecurity.controller.PasswordRulesController;
import com.zalmefen.connect.utils.CLibController;
import com.zalmefen.connect.utils.ReCaptchaManager;
import com.zalmefen.frqentertainer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.time.Duration;

/** The captcha of the number screen: the page is not run here, so the test posts its token as the page would. */
@Config(shadows = ReCaptchaManagerTest.PostingWebView.class)
public class ReCaptchaManagerTest extends SignInTestBase {

    /** Robolectric's WebView, keeping what it is asked to post. */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        static PostingWebView last;
        String url;
        byte[] postData;

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            this.url = url;
            this.postData = postData;
            last = this;
        }
    }

    @Before
    public void forgetPage() {
        PostingWebView.last = null;
    }

    @After
    public void forgetRules() throws Exception {
        // The controller is a singleton: its i_c_e would outlive the test.
        Field captcha = PasswordRulesController.class.getDeclaredField("isCaptchaEnable");
        captcha.setAccessible(true);
        captcha.set(null, null);
    }

    /** The number screen, opened by the landing with the rules answering i_c_e as given. */
    private void openWithCaptcha(boolean on) {
        server.passwordRules().put("i_c_e", on);
        openSignIn(null);
        waitUntil(() -> Boolean.valueOf(on).equals(PasswordRulesController.INSTANCE.isCaptchaEnable()));
    }

    @Test
    public void offSendsWithoutToken() {
        openWithCaptcha(false);
        sendNumber("502223344");
        waitForScreen(OTPFragment.class);
        assertFalse(server.lastParams("/otp/send").containsKey("captcha_token"));
        assertNull(PostingWebView.last);
    }

    @Test
    public void tokenFromPageGoesWithRequest() {
        openWithCaptcha(true);
        sendNumber("502223344");
        assertEquals(CLibController.getInstance().getGCapURL("production"), PostingWebView.last.url);
        assertEquals("__c=FRQ&__bid=com.zalmefen.frqentertainer", new String(PostingWebView.last.postData));
        ((ReCaptchaManager.WebViewJavascriptInterface) PostingWebView.last.getJavascriptInterface("appInterface")).postMessage("tok-1");
        waitForScreen(OTPFragment.class);
        assertEquals("tok-1", server.lastParams("/otp/send").get("captcha_token"));
    }

    @Test
    public void noTokenIn10sIsAnError() {
        openWithCaptcha(true);
        sendNumber("502223344");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(9900));
        assertNull(dialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        closeMessage(activity.getString(R.string.process_failed));
        assertNull(server.lastParams("/otp/send"));
    }

    @Test
    public void offlineGetsInternetMessageAndNoPage() {
        openWithCaptcha(true);
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        sendNumber("502223344");
        closeMessage(activity.getString(R.string.internet_connection_issue));
        assertNull(PostingWebView.last);
    }
}
