/*
 * Tests the captcha step of the phone-number sign-in screen without running the captcha page. A
 * Robolectric shadow WebView records the URL and body the app passes to postUrl. Each test then
 * plays the page by calling postMessage on the "appInterface" JavaScript interface with a token.
 * Each test sets "i_c_e" in the stub server's password rules, opens sign-in through the landing
 * and sends a number. It then checks which token, if any, reaches /otp/send or /otp/verify, and
 * which message dialog appears. The recorded page is cleared before each test and the controller's
 * cached flag after each test, so neither carries over.
 */
package com.zalmefen.credentials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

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
import java.lang.reflect.Proxy;
import java.time.Duration;

/** The captcha of the number screen: the page is not run here, so the test posts its token as the page would. */
@Config(shadows = ReCaptchaManagerTest.PostingWebView.class)
public class ReCaptchaManagerTest extends SignInTestBase {

    /** Robolectric's WebView, keeping what it is asked to post. */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        /**
         * Static so tests can reach the shadow the app created without holding its WebView; it
         * stays null until some WebView posts, and each later post replaces it.
         */
        static PostingWebView last;
        String url;
        byte[] postData;

        /**
         * Replaces the real postUrl, so nothing is loaded and the page script never runs; only the
         * arguments are kept.
         */
        @Implementation
        protected void postUrl(String url, byte[] postData) {
            this.url = url;
            this.postData = postData;
            last = this;
        }
    }

    @Before
    public void forgetPage() {
        // Cleared before each test so that assertNull(PostingWebView.last) proves no page was
        // posted during that test, not just in an earlier one.
        PostingWebView.last = null;
    }

    @After
    public void forgetRules() throws Exception {
        // The controller is a singleton: its i_c_e would outlive the test.
        Field captcha = PasswordRulesController.class.getDeclaredField("isCaptchaEnable");
        captcha.setAccessible(true);
        // Passing null as the target works only because the field is static; setting it to null
        // drops the flag the previous test's rules left, so the next openWithCaptcha waits for
        // freshly fetched rules.
        captcha.set(null, null);
    }

    /** The number screen, opened by the landing with the rules answering i_c_e as given. */
    private void openWithCaptcha(boolean on) {
        // Set before the landing opens, so the rules the app fetches at start already carry the
        // flag.
        server.passwordRules().put("i_c_e", on);
        openSignIn(null);
        // Boolean.valueOf(on).equals(...) is false while the controller still reports null, so the
        // wait ends only once the rules have been read, even when the requested flag is false.
        waitUntil(() -> Boolean.valueOf(on).equals(PasswordRulesController.INSTANCE.isCaptchaEnable()));
    }

    @Test
    public void offSendsWithoutToken() {
        openWithCaptcha(false);
        sendNumber("502223344");
        waitForScreen(OTPFragment.class);
        // With the flag off the request still goes out, but the "captcha_token" key is absent, not
        // empty.
        assertFalse(server.lastParams("/otp/send").containsKey("captcha_token"));
        assertNull(PostingWebView.last);
    }

    /** The latest page posts its token, as the captcha page does. */
    private static void pagePosts(String token) {
        ((ReCaptchaManager.WebViewJavascriptInterface) PostingWebView.last.getJavascriptInterface("appInterface")).postMessage(token);
    }

    @Test
    public void tokenFromPageGoesWithRequest() {
        openWithCaptcha(true);
        sendNumber("502223344");
        assertEquals(CLibController.getInstance().getGCapURL("production"), PostingWebView.last.url);
        // Compared as exact text, so any change in parameter order or encoding of the posted form
        // fails here.
        assertEquals("__c=FRQ&__bid=com.zalmefen.frqentertainer", new String(PostingWebView.last.postData));
        // A secondary resource of the page fails: no failed verification.
        WebResourceRequest image = (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> method.getName().equals("isForMainFrame") ? false : null);
        // The proxy request answers false to isForMainFrame and null to every other method, so the
        // client receives a 404 for a sub-resource, with a null view.
        PostingWebView.last.getWebViewClient().onReceivedHttpError(null, image, new WebResourceResponse("image/png", null, 404, "Not Found", null, null));
        waitUntil(() -> true);
        // No message dialog shows that the sub-resource error did not end the captcha with a
        // failure; the token posted next still goes through.
        assertNull(dialog());
        pagePosts("tok-1");
        waitForScreen(OTPFragment.class);
        assertEquals("tok-1", server.lastParams("/otp/send").get("captcha_token"));
    }

    @Test
    public void codeFromSmsWhileTheResendPageWaitsGoesWithItsOwnToken() {
        openWithCaptcha(true);
        sendNumber("502223344");
        pagePosts("tok-1");
        waitForScreen(OTPFragment.class);
        // The resend posts a new page whose token is never sent, so it stays waiting.
        click(R.id.tvResendPin); // its page does not answer
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // The code text comes from the first SMS the stub server sent to the full number, wrapped
        // as a successful SMS Retriever broadcast.
        activity.sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, server.smsOutbox("+971502223344").get(0).get("text").toString()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6)); // past the resend page's 10 s
        // Answers the page posted most recently; the assertion below shows the verify request
        // carries this token, not tok-1 and not the unanswered resend's.
        pagePosts("tok-3");
        nextStarted(activity); // the password step
        assertEquals("tok-3", server.lastParams("/otp/verify").get("captcha_token"));
    }

    @Test
    public void noTokenIn10sIsAnError() {
        openWithCaptcha(true);
        sendNumber("502223344");
        // 9.9 s in, still under the limit: no error yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(9900));
        assertNull(dialog());
        // The remaining 100 ms brings the wait to exactly 10 000 ms, so the timeout fires at the
        // limit itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        closeMessage(activity.getString(R.string.process_failed));
        // On timeout nothing is sent: the server has no /otp/send request at all.
        assertNull(server.lastParams("/otp/send"));
    }

    @Test
    public void offlineGetsInternetMessageAndNoPage() {
        openWithCaptcha(true);
        // With no active network the check fails before the captcha starts, so the internet
        // message shows and postUrl is never called.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        sendNumber("502223344");
        closeMessage(activity.getString(R.string.internet_connection_issue));
        assertNull(PostingWebView.last);
    }
}
