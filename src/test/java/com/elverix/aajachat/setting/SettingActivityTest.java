/*
 * Saves a logged-in account, opens Settings from the Me tab of the main screen, and checks each
 * row. Rate us opens the store, Terms and Privacy open WebActivity on matching URLs, and LOG OUT
 * finishes settings and clears the login. Settings is built from the intent that main started. Its
 * result goes back to main by hand with that same intent, after which main's pager must return to
 * page 0.
 */
package com.elverix.aajachat.setting;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;

import com.elverix.aajachat.AppTestSupport;
import com.elverix.aajachat.business.main.MainActivity;
import com.elverix.aajachat.business.setting.SettingActivity;
import com.elverix.aajachat.business.setting.web.WebActivity;
import com.elverix.aajachat.common.user.account.AccountManager2;
import com.elverix.aajachat.common.user.account.UserAccountBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import static com.elverix.aajachat.AppTestSupport.findByText;
import static com.elverix.aajachat.AppTestSupport.installApp;
import static com.elverix.aajachat.AppTestSupport.tap;
import static com.elverix.aajachat.AppTestSupport.viewsOfType;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings from the Me tab (request 5): Rate us, Terms, Privacy, Log out back to Home. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        AppTestSupport.startServer();
    }

    @Test
    public void settingsRowsAndLogoutReturnHome() throws Exception {
        // A saved account with a phone and nickname makes the app start logged in, which the
        // logout check later undoes.
        UserAccountBean account = new UserAccountBean();
        account.mPhoneNumber = "9876543210";
        account.mNickName = "Ravi";
        AccountManager2.getInstance().setAccountInfo(account).save();
        // The store package is installed so the rate intent can name it, as asserted below.
        installApp("com.android.vending");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.waitFor(() -> findByText(main, "Me") != null);
        tap(findByText(main, "Me"));
        // Tapping Me moves the pager to page 2.
        AppTestSupport.waitFor(() -> pager(main.getWindow().getDecorView()).getCurrentItem() == 2);
        tap(findByText(main, "Settings"));
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        // Request code 5; the same intent later carries the canceled result back to main.
        assertEquals(5, opened.requestCode);
        assertEquals(SettingActivity.class.getName(), opened.intent.getComponent().getClassName());

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, opened.intent).setup().get();
        View root = settings.getWindow().getDecorView();
        assertNotNull(findByText(root, "Settings"));
        AppTestSupport.screenshot(settings, "settings");

        tap(findByText(root, "Rate us"));
        Intent rate = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The market URI is built from the app's own package name.
        assertEquals("market://details?id=" + settings.getPackageName(), rate.getDataString());
        assertEquals("com.android.vending", rate.getPackage());

        // Each pair is a row label and the last path segment that the WebActivity's page must
        // load.
        String[][] pages = {{"Terms of Service", "terms"}, {"Privacy Policy", "privacy"}};
        for (String[] page : pages) {
            tap(findByText(root, page[0]));
            Intent web = shadowOf(settings).getNextStartedActivity();
            assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
            Activity webActivity = Robolectric.buildActivity(WebActivity.class, web).setup().get();
            View webRoot = webActivity.getWindow().getDecorView();
            // WebActivity shows the row's label as its title.
            assertNotNull(findByText(webRoot, page[0]));
            WebView webView = viewsOfType(webRoot, WebView.class).get(0);
            assertTrue(shadowOf(webView).getLastLoadedUrl().endsWith("/" + page[1]));
        }

        tap(findByText(root, "LOG OUT"));
        assertTrue(settings.isFinishing());
        assertFalse(AccountManager2.getInstance().isLoggedIn());
        // Robolectric does not pass the finished settings screen's result to main, so it is
        // delivered here; a canceled result with no data is enough to send the pager back to Home.
        shadowOf(main).receiveResult(opened.intent, Activity.RESULT_CANCELED, null);
        AppTestSupport.waitFor(() -> pager(main.getWindow().getDecorView()).getCurrentItem() == 0);
    }

    /**
     * The first ViewPager in the tree; get(0) throws if there is none.
     */
    private static ViewPager pager(View root) {
        return viewsOfType(root, ViewPager.class).get(0);
    }
}
