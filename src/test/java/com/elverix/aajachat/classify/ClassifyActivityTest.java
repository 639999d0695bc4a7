/*
 * Drives ClassifyActivity for one category against the shared test server. setApi switches the
 * base address between the live server, a closed port and a socket that accepts connections but
 * never replies, and each address produces one network state. A single test walks the screen's
 * life in order: a failed first load and its tap-to-retry, two pages plus the footer, a stalled
 * third page whose failure hides the footer, a retry that loads that page, the back glyph
 * finishing the screen, and an offline relaunch that must keep the stored rows. Each step starts
 * from the state the previous one left, so the steps cannot be reordered or split without
 * rebuilding that state.
 */
package com.elverix.aajachat.classify;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elverix.aajachat.AppTestSupport;
import com.elverix.aajachat.business.classify.ClassifyActivity;
import com.elverix.aajachat.common.ui.LoadMoreView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.net.ServerSocket;

import static com.elverix.aajachat.AppTestSupport.closedPort;
import static com.elverix.aajachat.AppTestSupport.findByText;
import static com.elverix.aajachat.AppTestSupport.setApi;
import static com.elverix.aajachat.AppTestSupport.viewsOfType;
import static com.elverix.aajachat.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A category's paged group list with its footer, error retry, back glyph and cache. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClassifyActivityTest {
    /**
     * The error view's full text, newline included; the retry tap and every absence check search
     * for exactly this string.
     */
    private static final String ERROR = "Network error\nTap to retry";

    /**
     * Runs once for the class; the test reads the live address back from the aajachat.api system
     * property.
     */
    @BeforeClass
    public static void server() throws Exception {
        AppTestSupport.startServer();
    }

    @Test
    public void pagesWithFooterRetriesGoesBackAndShowsTheCacheOffline() throws Exception {
        // Kept so the finally block can restore the live address even when an assertion fails
        // midway.
        String api = System.getProperty("aajachat.api");
        // Port 0 lets the system pick a free port; a request sent here hangs until the socket is
        // closed, which keeps the page-3 load pending long enough to see the footer.
        ServerSocket silent = new ServerSocket(0); // connects, never answers
        // Gives the no-server case, used for the first load and for the offline relaunch.
        String closed = "http://localhost:" + closedPort();
        // Reused for the relaunch, so both launches ask for the same category.
        Intent friends = new Intent().putExtra("category_name", "Friends").putExtra("category_id", "1");
        try {
            // No cache, no server: the error view; a tap retries once the server is back.
            setApi(closed);
            // setup() runs create, start and resume, so the first load is already under way
            // against the closed address.
            ActivityController<ClassifyActivity> controller = Robolectric.buildActivity(ClassifyActivity.class, friends).setup();
            final View root = controller.get().getWindow().getDecorView();
            waitFor(() -> findByText(root, ERROR) != null);
            // The live address must be back before the tap, otherwise the retry fails again.
            setApi(api);
            findByText(root, ERROR).performClick();
            waitFor(() -> findByText(root, "Friends Forever") != null);
            assertNull(findByText(root, ERROR));
            // The first RecyclerView under the decor view is taken as the group list.
            final RecyclerView list = viewsOfType(root, RecyclerView.class).get(0);
            // Page 1 and, prefetched, page 2 (10 groups each) plus the footer row.
            waitFor(() -> list.getAdapter().getItemCount() == 21);

            // Page 3 pending: the footer spins at the end; its failure hides it.
            setApi("http://localhost:" + silent.getLocalPort());
            // Index 20 is the footer row of a 21-row list, and reaching it asks for page 3 while
            // the silent socket is the API address.
            scrollTo(list, 20);
            // footer() returns null until a holder is bound at the last position, so it is checked
            // before its visibility is read.
            waitFor(() -> footer(list) != null && footer(list).getVisibility() == View.VISIBLE);
            // Closing the silent socket ends the pending request, and the screen then takes it as
            // a failure.
            silent.close();
            waitFor(() -> footer(list).getVisibility() == View.GONE);
            setApi(api);
            // Scrolling away and back to the end asks for page 3 again, this time from the live
            // server.
            scrollTo(list, 0);
            scrollTo(list, 20);
            // Five rows more than the 21 (20 groups and the footer) that were there before page 3.
            waitFor(() -> list.getAdapter().getItemCount() == 26);
            scrollTo(list, 25);
            assertNotNull(findByText(root, "Fun Friends Zone"));
            AppTestSupport.screenshot(controller.get(), "classify_end");

            // The glyph's text is matched as it stands; tapping it must finish the activity.
            findByText(root, "\ue625").performClick();
            assertTrue(controller.get().isFinishing());
            // Ends the first instance's lifecycle before the second launch.
            controller.pause().stop().destroy();

            // Offline again: the cached groups are shown and the failed refresh keeps them.
            setApi(closed);
            // Launched against the closed address, so any groups shown come from what the first
            // run stored.
            final View again = Robolectric.buildActivity(ClassifyActivity.class, friends).setup().get().getWindow().getDecorView();
            waitFor(() -> findByText(again, "Friends Forever") != null);
            // About 1.5 s of wall time gives the failed refresh time to finish before the row
            // count is checked.
            long end = System.currentTimeMillis() + 1500;
            waitFor(() -> System.currentTimeMillis() > end);
            // Still 26 rows: the failed refresh neither cleared the stored list nor swapped it for
            // the error view.
            assertEquals(26, viewsOfType(again, RecyclerView.class).get(0).getAdapter().getItemCount());
            assertNull(findByText(again, ERROR));
        } finally {
            // ServerSocket.close does nothing on an already closed socket, so this also covers a
            // failure that happens before the stalled step.
            silent.close();
            setApi(api);
        }
    }

    /**
     * Scrolls, then waits until a holder is bound at that adapter position, so the caller can read
     * that row straight away.
     */
    static void scrollTo(RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
    }

    /**
     * Returns the last row's view only when it is a LoadMoreView; a row that is not yet bound or
     * is some other view gives null instead of throwing.
     */
    private static View footer(RecyclerView list) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1);
        return holder != null && holder.itemView instanceof LoadMoreView ? holder.itemView : null;
    }
}
