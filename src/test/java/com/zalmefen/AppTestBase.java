package com.zalmefen;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;

import com.zalmefen.connect.common.LoginUserInfo;
import com.zalmefen.connect.credentials.otp.viewmodels.AuthenticationViewModel;
import com.zalmefen.connect.models.ModelLoginResponse;
import com.zalmefen.connect.utils.AppPreferences;
import com.zalmefen.frqentertainer.AppClass;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import stubserver.StubApiServer;

/**
 * Starts the stub API server on a free port and points the app at it through the stored prefix.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StubApiServer server;

    @Before
    public void startServer() throws Exception {
        server = StubApiServer.start(0);
        AppPreferences.setValueForKey(AppClass.getContext(), "prefix", "http://127.0.0.1:" + server.port() + "/api");
        // AndroidViewModelFactory keeps the first test's Application in a static: forget it, or the
        // view models of later tests read that application's (empty) preferences.
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Signs a seeded user in through the app's AuthenticationViewModel and stores the session as PasswordFragment does. */
    protected void signInAndStoreSession(String phone, String password) {
        AuthenticationViewModel auth = new AuthenticationViewModel(RuntimeEnvironment.getApplication());
        auth.login(phone, password, null, "0");
        waitUntil(() -> auth.getOnLoginSuccess().getValue() != null);
        ModelLoginResponse answer = auth.getOnLoginSuccess().getValue().peekContent();
        LoginUserInfo.processSessionInfo(answer.getData(), RuntimeEnvironment.getApplication());
    }

    /** Runs the main looper until the condition holds (Volley answers arrive on it), 10 s at most. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in 10 s");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
