/*
 * Opens the main screen while every request goes to an address where nothing answers, and waits
 * for the list error. It then puts the saved server address back and checks that tapping the error
 * loads Home and then Category. The address read in offline is held in the static api field until
 * online restores it; the test calls online itself partway and goes offline again in finally.
 */
package com.elverix.aajachat.main;

import android.view.View;

import com.elverix.aajachat.AppTestSupport;
import com.elverix.aajachat.business.main.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.elverix.aajachat.AppTestSupport.findByText;
import static com.elverix.aajachat.AppTestSupport.idle;
import static com.elverix.aajachat.AppTestSupport.setApi;
import static com.elverix.aajachat.AppTestSupport.tap;
import static com.elverix.aajachat.AppTestSupport.waitFor;

/**
 * The main screen of an app started while the server cannot be reached: lists fail. Each test's
 * Application starts offline; a test that goes online goes back.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineStartTest {
    /**
     * Matched whole, line break included, on both the Home and the Category list.
     */
    private static final String ERROR = "Network error\nTap to retry";
    private static String api;

    @BeforeClass
    public static void offline() throws Exception {
        AppTestSupport.startServer();
        api = System.getProperty("aajachat.api");
        // From here on every list load fails.
        setApi("http://localhost:1");
    }

    @AfterClass
    public static void online() {
        setApi(api);
    }

    /** Home and Category show the error; a tap on it, once the server answers, loads. */
    @Test
    public void listsRetryAfterError() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View root = main.getWindow().getDecorView();
        waitFor(() -> findByText(root, ERROR) != null);
        // Back online before the tap, so the retry reaches the server.
        online();
        try {
            tap(findByText(root, ERROR));
            idle(300);
            waitFor(() -> findByText(root, "Friends Forever") != null);
            tap(findByText(root, "Category"));
            idle(300);
            tap(findByText(root, ERROR));
            idle(300);
            waitFor(() -> findByText(root, "Movies") != null);
        } finally {
            setApi("http://localhost:1");
        }
    }
}
