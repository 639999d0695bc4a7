/*
 * Starts the main screen with the API on a closed port so the first load fails, then brings the
 * server back. A back press then only toasts, until the retry has loaded the recall group. After
 * that, back shows the Welcome back dialog, whose JOIN opens a WhatsApp link. The saved address
 * lives in the static api field; serverBack runs both mid-test and after the class.
 */
package com.elverix.aajachat.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.elverix.aajachat.AppTestSupport;
import com.elverix.aajachat.business.main.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.elverix.aajachat.AppTestSupport.closedPort;
import static com.elverix.aajachat.AppTestSupport.findByText;
import static com.elverix.aajachat.AppTestSupport.idle;
import static com.elverix.aajachat.AppTestSupport.installApp;
import static com.elverix.aajachat.AppTestSupport.setApi;
import static com.elverix.aajachat.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The recall group loaded at start (here on the retry 5 s after the server was unreachable)
 * is what a back press on the main screen offers; without it there is no offer.
 */
@RunWith(RobolectricTestRunner.class)
public class RecallGroupTest {
    private static String api;

    @BeforeClass
    public static void serverDownAtStart() throws Exception {
        AppTestSupport.startServer();
        api = System.getProperty("aajachat.api");
        setApi("http://localhost:" + closedPort());
    }

    @AfterClass
    public static void serverBack() {
        setApi(api);
    }

    @Test
    public void backOffersTheRecallGroupOnceLoaded() throws Exception {
        // WhatsApp is installed so JOIN has an app to open.
        installApp("com.whatsapp");
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits about a second so the first load fails against the closed port before the server
        // returns.
        long failed = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > failed);
        serverBack();
        Dialog before = ShadowDialog.getLatestDialog();
        activity.onBackPressed();
        // The same latest dialog before and after means the press showed none.
        assertSame(before, ShadowDialog.getLatestDialog());
        assertEquals("Press again to exit", ShadowToast.getTextOfLatestToast());

        // The retry 5 s later loads the group, and the next back press offers it.
        idle(5000);
        // The idle moved the clock past the 5 s retry; one more second lets its load come back.
        long loaded = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > loaded);
        activity.onBackPressed();
        Dialog offer = ShadowDialog.getLatestDialog();
        View card = offer.getWindow().getDecorView();
        assertNotNull(findByText(card, "Welcome back"));
        assertNotNull(findByText(card, "100% Working"));
        assertTrue(offer.isShowing());
        findByText(card, "JOIN").performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        // The data string doubles as the failure message.
        assertTrue(chat.getDataString(), chat.getDataString().startsWith("https://chat.whatsapp.com/"));
    }
}
