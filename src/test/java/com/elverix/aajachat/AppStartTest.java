package com.elverix.aajachat;

import android.app.Activity;
import android.content.Intent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The start command: launches the manifest's launcher activity with its Application against the
 * server stand-in, and saves what the screen shows to target/screens/main.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @BeforeClass
    public static void server() throws Exception {
        AppTestSupport.startServer();
    }

    @Test
    public void startsOnTheMainScreen() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        final Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        AppTestSupport.waitFor(() -> AppTestSupport.findByText(activity.getWindow().getDecorView(), "Home") != null);
        AppTestSupport.waitFor(() -> System.currentTimeMillis() > 0);
        Thread.sleep(1500);
        AppTestSupport.waitFor(() -> true);
        assertNotNull(AppTestSupport.findByText(activity.getWindow().getDecorView(), "Category"));
        assertTrue(AppTestSupport.screenshot(activity, "main").length() > 0);
    }
}
