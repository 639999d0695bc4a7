package com.elverix.aajachat.main;

import android.os.Looper;
import android.view.View;

import com.elverix.aajachat.AppTestSupport;
import com.elverix.aajachat.business.main.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen of an app started while the server cannot be reached: lists fail and there is
 * no recall group. Each test's Application starts offline; a test that goes online goes back.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineStartTest {
    private static final String ERROR = "Network error\nTap to retry";
    private static String api;

    @BeforeClass
    public static void offline() throws Exception {
        AppTestSupport.startServer();
        api = System.getProperty("aajachat.api");
        System.setProperty("aajachat.api", "http://localhost:1");
    }

    @AfterClass
    public static void online() {
        if (api == null) {
            System.clearProperty("aajachat.api");
        } else {
            System.setProperty("aajachat.api", api);
        }
    }

    /** J4, J5: Home and Category show the error; a tap on it, once the server answers, loads. */
    @Test
    public void listsRetryAfterError() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View root = main.getWindow().getDecorView();
        AppTestSupport.waitFor(() -> AppTestSupport.findByText(root, ERROR) != null);
        online();
        try {
            tap(AppTestSupport.findByText(root, ERROR));
            AppTestSupport.waitFor(() -> AppTestSupport.findByText(root, "Friends Forever") != null);
            tap(AppTestSupport.findByText(root, "Category"));
            tap(AppTestSupport.findByText(root, ERROR));
            AppTestSupport.waitFor(() -> AppTestSupport.findByText(root, "Movies") != null);
        } finally {
            System.setProperty("aajachat.api", "http://localhost:1");
        }
    }

    /** J7: with no recall group back goes straight to the exit toast; only a press within 2 s exits. */
    @Test
    public void backWithoutRecallGroup() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onBackPressed();
        assertEquals("Press again to exit", ShadowToast.getTextOfLatestToast());
        // The window is measured on the wall clock.
        Thread.sleep(2100);
        main.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** A touch reaches the nearest view that listens for clicks. */
    private static void tap(View view) {
        assertNotNull(view);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }
}
