/*
 * Finds the launcher activity through the package manager instead of naming it, and builds it with
 * Robolectric. It then polls the main looper until the main screen's text and the reward dialog
 * appear. Finally it checks the dialog's message, the balance text and a category label, and
 * writes a screenshot.
 */
package com.elverix.aajachat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The start command: launches the manifest's launcher activity with its Application against the
 * Server stand-in, and saves what the screen shows to target/screens/main.png. On the first
 * start the new-user reward dialog shows and the balance reads 3.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @BeforeClass
    public static void server() throws Exception {
        // AppTestSupport ignores a second start in the same JVM, so every test class can call
        // this.
        AppTestSupport.startServer();
    }

    @Test
    public void startsOnTheMainScreen() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // asSubclass throws ClassCastException if the manifest's launcher is not an Activity,
        // which fails the test early.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        final Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        final View root = activity.getWindow().getDecorView();
        // Polls for a label shown on the main screen; waitFor advances the main looper between
        // checks and fails after 15 seconds.
        AppTestSupport.waitFor(() -> AppTestSupport.findByText(root, "Friends Forever") != null);
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog reward = ShadowDialog.getLatestDialog();
        assertTrue(reward.isShowing());
        assertNotNull(AppTestSupport.findByText(reward.getWindow().getDecorView(),
                "You got 3 free tickets, worth 300 coins. Join 3 groups with them now!"));
        // Needs an exact text match, so a view reading "3 tickets" would not count.
        assertNotNull(AppTestSupport.findByText(root, "3"));
        assertNotNull(AppTestSupport.findByText(root, "Category"));
        assertTrue(AppTestSupport.screenshot(activity, "main").length() > 0);
    }
}
