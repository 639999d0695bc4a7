/*
 * Runs LocationChooseActivity through one sequence against the test server. A first launch against
 * an address with no server shows the error view; a tap retries with the live address restored,
 * the list is scrolled to its last row, a row is picked, and an offline relaunch must still list
 * countries. Each switch to the unreachable address is undone in a finally block, so a failed
 * assertion still leaves the live address for later tests.
 */
package com.elverix.aajachat.loctionchoose;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elverix.aajachat.AppTestSupport;
import com.elverix.aajachat.business.loctionchoose.LocationChooseActivity;
import com.elverix.aajachat.common.ui.LoadingView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static com.elverix.aajachat.AppTestSupport.findByText;
import static com.elverix.aajachat.AppTestSupport.idle;
import static com.elverix.aajachat.AppTestSupport.setApi;
import static com.elverix.aajachat.AppTestSupport.viewsOfType;
import static com.elverix.aajachat.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The country list from /v1/admin/getcountry by section, its retry after a failed first load,
 * its last row at the end of the list, a pick returning country_name, and the cache shown when
 * the network then fails.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LocationChooseTest {

    @BeforeClass
    public static void server() throws Exception {
        AppTestSupport.startServer();
    }

    @Test
    public void listsCountriesPicksOneAndFallsBackToCache() throws Exception {
        // Saved so each finally block can restore it.
        String api = System.getProperty("aajachat.api");
        // The first launch runs against this address, so its first load fails.
        setApi("http://localhost:1");
        Activity first;
        try {
            first = Robolectric.buildActivity(LocationChooseActivity.class).setup().get();
            waitFor(() -> findByText(first, "Network error\nTap to retry") != null);
        } finally {
            // Restored before the retry tap, so the retry reaches the live server.
            setApi(api);
        }
        findByText(first, "Network error\nTap to retry").performClick();
        // Right after the tap, before any reply arrives, the loading view is showing.
        assertTrue(viewsOfType(first.getWindow().getDecorView(), LoadingView.class).get(0).isShown());
        waitFor(() -> findByText(first, "Afghanistan(AF)") != null);
        // Section headers A and B sit among the country rows.
        assertNotNull(findByText(first, "A"));
        assertNotNull(findByText(first, "B"));

        // The end of the list: its last country must stay on screen.
        RecyclerView list = (RecyclerView) findByText(first, "Afghanistan(AF)").getParent().getParent();
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Idles for 1000 ms so the scroll and layout settle before the screenshot and the
        // visibility check.
        idle(1000);
        AppTestSupport.screenshot(first, "location_end");
        View last = findByText(list, "United States(US)");
        assertNotNull("last country hidden", last);
        Rect shown = new Rect();
        // getGlobalVisibleRect returns false when no part of the view is on screen, and a positive
        // height rules out a row clipped to nothing.
        assertTrue(last.getGlobalVisibleRect(shown) && shown.height() > 0);

        ((View) findByText(list, "United Kingdom(GB)").getParent()).performClick();
        assertTrue(first.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(first).getResultCode());
        // The row "United Kingdom(GB)" returns only the name, without the bracketed code.
        assertEquals("United Kingdom", shadowOf(first).getResultIntent().getStringExtra("country_name"));

        // Offline again: the list saved from the last reply is still shown.
        setApi("http://localhost:1");
        try {
            Activity second = Robolectric.buildActivity(LocationChooseActivity.class).setup().get();
            waitFor(() -> findByText(second, "Afghanistan(AF)") != null);
            // Three more seconds let the failed request finish, and the stored list must survive
            // it.
            idle(3000);
            assertNotNull(findByText(second, "Afghanistan(AF)"));
        } finally {
            setApi(api);
        }
    }
}
