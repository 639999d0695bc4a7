package com.elverix.aajachat.paging;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elverix.aajachat.AppTestSupport;
import com.elverix.aajachat.business.main.MainActivity;
import com.elverix.aajachat.business.main.category.CategoryStateLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.elverix.aajachat.AppTestSupport.findByText;
import static com.elverix.aajachat.AppTestSupport.tap;
import static com.elverix.aajachat.AppTestSupport.viewsOfType;
import static com.elverix.aajachat.AppTestSupport.waitFor;
import static org.junit.Assert.assertNotNull;

/**
 * GAPS 8: StatefulPagingLayout hides the footer row of its list; the Category tab's list
 * (CachedListModel) has none, and its last row must stay visible at the end, fresh or cached.
 */
@RunWith(RobolectricTestRunner.class)
public class FooterlessListTest {

    @BeforeClass
    public static void server() throws Exception {
        AppTestSupport.startServer();
    }

    @Test
    public void categoryTabKeepsItsLastRowAtTheEnd() throws Exception {
        for (String round : new String[]{"fresh", "cached"}) {
            Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            final View root = activity.getWindow().getDecorView();
            tap(findByText(root, "Category"));
            final RecyclerView list = viewsOfType(viewsOfType(root, CategoryStateLayout.class).get(0), RecyclerView.class).get(0);
            waitFor(() -> list != null && list.getAdapter().getItemCount() == 9);
            list.scrollToPosition(8);
            long end = System.currentTimeMillis() + 1000; // past the footer task's 100 ms retries
            waitFor(() -> System.currentTimeMillis() > end);
            assertNotNull(round, findByText(list, "Travel"));
            assertNotNull(round, findByText(list, "Adult"));
        }
    }
}
