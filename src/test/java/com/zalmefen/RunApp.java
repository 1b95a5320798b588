package com.zalmefen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalmefen.connect.utils.AppPreferences;
import com.zalmefen.frqentertainer.ActivityLanding;
import com.zalmefen.frqentertainer.AppClass;
import com.zalmefen.frqentertainer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import stubserver.StubApiServer;

/**
 * The run command, {@code mvn -B test -Dtest=RunApp}: starts the stub API server (port 8080, a free
 * one when 8080 is taken, or -Dport=N), points the app at it, starts the app from ActivityLanding,
 * follows it to the first screen and prints the texts of its views. With native graphics
 * (-Drobolectric.graphicsMode=NATIVE, Linux x86-64) it also saves a screenshot of that screen as
 * first-screen.png in the build folder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RunApp {

    @Test
    @SuppressWarnings("unchecked")
    public void run() throws Exception {
        StubApiServer server;
        try {
            server = StubApiServer.start(Integer.getInteger("port", 8080));
        } catch (IOException taken) {
            server = StubApiServer.start(0);
        }
        try {
            System.out.println("Stub API server on port " + server.port());
            AppPreferences.setValueForKey(AppClass.getContext(), "prefix", "http://127.0.0.1:" + server.port() + "/api");
            ActivityLanding landing = Robolectric.buildActivity(ActivityLanding.class).setup().get();
            Intent next = shadowOf(landing).getNextStartedActivity();
            Activity screen = Robolectric.buildActivity(
                    (Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
            // The first screen is drawn once the country codes have come from the server.
            TextView countryCode = screen.findViewById(R.id.tvCCS);
            AppTestBase.waitUntil(() -> countryCode.length() > 0);
            View root = screen.getWindow().getDecorView();
            System.out.println("First screen (" + screen.getClass().getSimpleName() + "):");
            print(root);
            if (ConfigurationRegistry.get(GraphicsMode.Mode.class) != GraphicsMode.Mode.NATIVE) return;
            Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(shot));
            File png = new File(System.getProperty("buildDir", "target"), "first-screen.png").getAbsoluteFile();
            png.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(png)) {
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png);
        } finally {
            server.stop();
        }
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
            System.out.println("  " + view.getClass().getSimpleName() + id + ": \"" + text.getText() + "\""
                    + (text.getHint() == null ? "" : " (hint \"" + text.getHint() + "\")"));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
