/*
 * Searches against the test server by pressing Enter on the search bar. It tries an empty query, a
 * matching word and a word with no match, then a word while the server is unreachable. At the end
 * the two clickable icons clear the text and leave the screen. The unreachable step swaps the API
 * base and puts it back in finally.
 */
package com.elverix.aajachat.search;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.elverix.aajachat.AppTestSupport;
import com.elverix.aajachat.business.search.SearchActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static com.elverix.aajachat.AppTestSupport.closedPort;
import static com.elverix.aajachat.AppTestSupport.findByText;
import static com.elverix.aajachat.AppTestSupport.setApi;
import static com.elverix.aajachat.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Search by word, results or the empty row with recommendations, toasts, clear and back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        AppTestSupport.startServer();
    }

    @Test
    public void searchesShowsEmptyRowWithRecommendationsClearsAndGoesBack() throws Exception {
        Activity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        final View root = activity.getWindow().getDecorView();
        // The bar is the view whose text is empty when the screen opens.
        EditText input = (EditText) findByText(root, "");

        enter(input, "");
        assertEquals("Please enter a word to search", ShadowToast.getTextOfLatestToast());

        enter(input, "cricket");
        waitFor(() -> findByText(root, "Cricket Fans") != null);
        assertNotNull(findByText(root, "Test Cricket Club"));
        // Friends Forever is absent for a match but is listed as a recommendation under the empty
        // row below.
        assertNull(findByText(root, "Friends Forever"));
        assertNull(findByText(root, "No groups found"));

        enter(input, "zzz");
        waitFor(() -> findByText(root, "No groups found") != null);
        assertNotNull(findByText(root, "Recommended groups"));
        assertNotNull(findByText(root, "Friends Forever"));
        assertNull(findByText(root, "Test Cricket Club"));
        AppTestSupport.screenshot(activity, "search_empty");

        // Unreachable server: its message as a toast, the shown results kept.
        String api = System.getProperty("aajachat.api");
        // The assertion below expects the connection to this closedPort address to be refused.
        setApi("http://localhost:" + closedPort());
        try {
            // Cleared so the wait sees only this search's toast; the earlier empty-query toast
            // would satisfy it at once.
            ShadowToast.reset();
            enter(input, "music");
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            // The toast text doubles as the failure message.
            assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("refused"));
            assertNotNull(findByText(root, "No groups found"));
        } finally {
            setApi(api);
        }

        // Clicking the view with this character empties the input; the next one finishes the
        // screen.
        findByText(root, "\uE622").performClick();
        assertEquals("", input.getText().toString());
        findByText(root, "\uE625").performClick();
        waitFor(activity::isFinishing);
    }

    /** Types text and presses the keyboard's enter key, as the search bar listens for it. */
    private static void enter(EditText input, String text) {
        input.setText(text);
        // Both key down and key up are sent, so the search runs whichever of them the bar acts on.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }
}
