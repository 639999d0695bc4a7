/*
 * Drives MainActivity under Robolectric as a launcher start would, against a local HTTP server
 * started once for the class, and checks tab switching, the top bar, the Home group list, the
 * Category and Me tabs, back handling and invite-link launches. Every test opens the screen
 * through start(), which waits for the first Home group to appear, then acts through the
 * text-based helpers find, tap and tapDialog. Coin balance and account live in UserManager and
 * AccountManager2 singletons that survive between tests, so logOut resets the account after each
 * test and tests that depend on the balance set it themselves. Started activities are read in
 * order from the shadow's queue, and each assertStarted consumes one.
 */
package com.elverix.aajachat.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elverix.aajachat.AppTestSupport;
import com.elverix.aajachat.business.classify.ClassifyActivity;
import com.elverix.aajachat.business.login.landing.LoginLandingActivity;
import com.elverix.aajachat.business.main.MainActivity;
import com.elverix.aajachat.business.main.category.view.FourColumnView;
import com.elverix.aajachat.business.profileedit.ProfileEditActivity;
import com.elverix.aajachat.business.search.SearchActivity;
import com.elverix.aajachat.business.setting.SettingActivity;
import com.elverix.aajachat.business.taskcenter.TaskCenterActivity;
import com.elverix.aajachat.common.user.UserManager;
import com.elverix.aajachat.common.user.account.AccountManager2;
import com.elverix.aajachat.common.user.account.UserAccountBean;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.ServerSocket;

import static com.elverix.aajachat.AppTestSupport.ancestor;
import static com.elverix.aajachat.AppTestSupport.findByText;
import static com.elverix.aajachat.AppTestSupport.findInDialog;
import static com.elverix.aajachat.AppTestSupport.idle;
import static com.elverix.aajachat.AppTestSupport.installApp;
import static com.elverix.aajachat.AppTestSupport.logInAs;
import static com.elverix.aajachat.AppTestSupport.setApi;
import static com.elverix.aajachat.AppTestSupport.viewsOfType;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen against the server stand-in, started as the launcher starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Runs once before any test, so every test shares one server; tests that repoint the API read
     * the aajachat.api property first and restore it in a finally block.
     */
    @BeforeClass
    public static void server() throws Exception {
        AppTestSupport.startServer();
    }

    /**
     * Runs after every test, failed ones included, so the next test starts logged out.
     */
    @After
    public void logOut() {
        // The account singleton outlives the test; leave it logged out without a background save.
        AccountManager2.getInstance().setAccountInfo(new UserAccountBean());
    }

    /** Tabs change by tap; Me while logged out asks for a login (4) that lands on Me. */
    @Test
    public void tabsAndLoginToMe() throws Exception {
        MainActivity main = start(null);
        // Tabs are pager pages: Home 0, Category 1, Me 2.
        tap(main, "Category");
        assertEquals(1, tab(main));

        tap(main, "Me");
        // While logged out, tapping Me does not switch pages; it starts the login screen for a
        // result with request code 4, and the pager stays on Category (1).
        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginLandingActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(4, login.requestCode);
        assertEquals(1, tab(main));
        // A cancelled login leaves the previous tab selected.
        shadowOf(main).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        assertEquals(1, tab(main));

        logInAs("9876543210");
        // An OK result moves to Me (2) only because logInAs has just marked the account logged in.
        shadowOf(main).receiveResult(login.intent, Activity.RESULT_OK, null);
        assertEquals(2, tab(main));
        tap(main, "Home");
        assertEquals(0, tab(main));

        // A login answer before the first layout (a recreated screen): Me is the first page made.
        ActivityController<MainActivity> early = Robolectric.buildActivity(MainActivity.class).create().start().postCreate(null);
        // The result arrives after postCreate but before resume and the first layout, so the
        // screen must remember the wanted tab and apply it once the pager exists; the account is
        // still logged in from earlier in this test.
        shadowOf(early.get()).callOnActivityResult(4, Activity.RESULT_OK, null);
        early.resume().visible();
        idle(300);
        assertEquals(2, tab(early.get()));
        tap(early.get(), "Home");
        tap(early.get(), "Me");
        // Leaving Me and coming back proves the Me page was really built; this glyph is the one
        // topBar taps on Me to open ProfileEdit.
        find(early.get(), "\ue632");
    }

    /** Search, the live coin pill and the Profile-tab icon. */
    @Test
    public void topBar() throws Exception {
        final MainActivity main = start(null);
        // The pill shows the coin balance, 3 at this point, and is kept to tap it again after the
        // balance changes.
        View pill = find(main, "3");
        UserManager.getInstance().addAjaValue(4);
        // Adding 4 must refresh the pill to 7 while the screen stays open; waitFor polls because
        // the update may be posted.
        AppTestSupport.waitFor(() -> findByText(main, "7") != null);

        AppTestSupport.tap(pill);
        idle(300);
        assertStarted(main, TaskCenterActivity.class);
        tap(main, "\ue624");
        assertStarted(main, SearchActivity.class);

        tap(main, "Category");
        // On Category the pill is still attached but no longer shown.
        assertFalse(pill.isShown());
        logInAs("9876543210");
        tap(main, "Me");
        // Me's top bar has no search glyph; it shows the profile glyph instead.
        assertNull(findByText(main, "\ue624"));
        tap(main, "\ue632");
        assertStarted(main, ProfileEditActivity.class);
    }

    /** The Home list pages on scroll, a tap joins, back from another tab returns to its top. */
    @Test
    public void homeListJoinAndReturn() throws Exception {
        // Without this package installed, a join stops at a toast, as joinWithoutTicketOrWhatsApp
        // shows.
        installApp("com.whatsapp");
        final MainActivity main = start(null);
        tap(main, "Friends Forever");
        Intent whatsApp = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, whatsApp.getAction());
        assertEquals(Uri.parse("https://chat.whatsapp.com/8JZpDE0iGXlD6gNCFbaEPF"), whatsApp.getData());
        // A join spends one ticket: 3 before the tap, 2 after, and it opens the group link with
        // ACTION_VIEW.
        assertEquals(2, UserManager.getInstance().getAjaValue());

        final RecyclerView list = ancestor(find(main, "Friends Forever"), RecyclerView.class);
        final int loaded = list.getAdapter().getItemCount();
        // Scrolling to the last loaded item asks for the next page; waitFor succeeds once the
        // adapter holds more than loaded items.
        list.scrollToPosition(loaded - 1);
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() > loaded);

        // Marking both back offers as shown keeps back from opening their dialogs, so only the
        // return-to-Home behaviour is left to check.
        UserManager.getInstance().markBackPriceShown();
        UserManager.getInstance().markBackRemindShown();
        tap(main, "Category");
        main.onBackPressed();
        idle(300);
        assertEquals(0, tab(main));
        // Back on another tab returns to Home with the list scrolled to its first item instead of
        // finishing.
        assertEquals(0, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
        assertFalse(main.isFinishing());
    }

    /** A pull while a later page is still loading shows the first page afresh. */
    @Test
    public void pullWhileAPageLoads() throws Exception {
        final MainActivity main = start(null);
        final RecyclerView list = ancestor(find(main, "Friends Forever"), RecyclerView.class);
        // 21 items are present here before any later page is asked for.
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 21);
        String api = System.getProperty("aajachat.api");
        // Port 0 lets the system choose a free port; the socket accepts connections but nothing
        // reads or answers, so a request sent there stays pending.
        ServerSocket silent = new ServerSocket(0); // connects, never answers
        try {
            setApi("http://localhost:" + silent.getLocalPort());
            // Scrolling to the last item starts the next-page request against the silent port, and
            // it stays in flight.
            list.scrollToPosition(20);
            idle(300);
            // The real address is restored before the pull so the refresh reaches the server while
            // the stalled page request is still open.
            setApi(api);
            list.scrollToPosition(0);
            idle(300);
            // A pull at the top: once its spinner settles, the layout tells its refresh listener.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            // mListener is a private field of the support library class, so reflection is the only
            // way to reach it and its name must match that library.
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(ancestor(list, SwipeRefreshLayout.class))).onRefresh();
            // 11 items means the list was rebuilt from the first page alone and the stalled page
            // was not appended.
            AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 11);
        } finally {
            // Closing the socket and restoring the address in finally keeps later tests on the
            // real server even if waitFor fails.
            silent.close();
            setApi(api);
        }
    }

    /** Without a ticket a join only points to the task center; without WhatsApp it toasts and spends nothing. */
    @Test
    public void joinWithoutTicketOrWhatsApp() throws Exception {
        MainActivity main = start(null);
        // With a balance of 0, a join starts nothing and shows a dialog that points to the Task
        // Center; OK opens TaskCenterActivity and no ticket is spent.
        UserManager.getInstance().setAjaValue(0);
        tap(main, "Friends Forever");
        assertNull(shadowOf(main).getNextStartedActivity());
        assertNotNull(findInDialog("Task Center"));
        tapDialog("OK");
        assertStarted(main, TaskCenterActivity.class);
        assertEquals(0, UserManager.getInstance().getAjaValue());

        // With one ticket but no installApp call in this test, WhatsApp is not present: the join
        // toasts and the balance stays at 1.
        UserManager.getInstance().setAjaValue(1);
        tap(main, "Friends Forever");
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("WhatsApp is not installed", ShadowToast.getTextOfLatestToast());
        assertEquals(1, UserManager.getInstance().getAjaValue());
    }

    /** Categories from the server, then from the cache; a tap opens the category. */
    @Test
    public void categoryTab() throws Exception {
        final MainActivity main = start(null);
        tap(main, "Category");
        // Categories load asynchronously, so the test waits for the first name before checking the
        // section headers.
        AppTestSupport.waitFor(() -> findByText(main, "Movies") != null);
        find(main, "Top Categories");
        find(main, "All Categories");
        RecyclerView list = ancestor(find(main, "Movies"), RecyclerView.class);
        // Adult is only laid out after scrolling to the end of the list.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle(300);
        find(main, "Adult");

        tap(main, "Movies");
        Intent classify = assertStarted(main, ClassifyActivity.class);
        assertEquals("Movies", classify.getStringExtra("category_name"));
        // Both the name and the id travel as string extras.
        assertEquals("3", classify.getStringExtra("category_id"));
        list.scrollToPosition(0);
        idle(300);
        // The second child of the first FourColumnView row is the Music cell of the top grid.
        AppTestSupport.tap(viewsOfType(list, FourColumnView.class).get(0).getChildAt(1));
        idle(300);
        assertEquals("Music", assertStarted(main, ClassifyActivity.class).getStringExtra("category_name"));

        String api = System.getProperty("aajachat.api");
        // Port 1 is unreachable, so a fresh screen showing Movies proves the categories came from
        // the cache written by the earlier load.
        setApi("http://localhost:1");
        try {
            final MainActivity again = start(null);
            tap(again, "Category");
            AppTestSupport.waitFor(() -> findByText(again, "Movies") != null);
        } finally {
            setApi(api);
        }
    }

    /** The Me tab shows the account; rows open ProfileEdit or Settings (5), still logged in on return. */
    @Test
    public void meTab() throws Exception {
        UserAccountBean bean = new UserAccountBean();
        bean.mPhoneNumber = "9876543210";
        bean.mNickName = "Asha";
        bean.mCountry = "India";
        bean.mGender = UserAccountBean.GENDER_FEMALE;
        bean.mAge = 24;
        bean.mIntroduction = "Music and movies";
        // The account is set before start so the Me tab shows it when it is first built.
        AccountManager2.getInstance().setAccountInfo(bean);
        MainActivity main = start(null);
        tap(main, "Me");
        find(main, "Asha");
        // Country and age share their text view with a leading glyph, so find needs the exact
        // joined text.
        find(main, "\ue636India");
        find(main, "\ue63124");
        find(main, "Music and movies");
        find(main, "+9876543210 \ue623");
        // The phone row shows the number with a plus sign; the WhatsApp row reads Unbound with the
        // same trailing glyph.
        find(main, "Unbound \ue623");

        tap(main, "Asha");
        assertStarted(main, ProfileEditActivity.class);
        // The WhatsApp row also opens ProfileEdit.
        tap(main, "WhatsApp");
        assertStarted(main, ProfileEditActivity.class);
        tap(main, "Settings");
        ShadowActivity.IntentForResult settings = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SettingActivity.class.getName(), settings.intent.getComponent().getClassName());
        assertEquals(5, settings.requestCode);
        // A cancelled Settings result (code 5) leaves the screen on Me (2), so the account is
        // still treated as logged in.
        shadowOf(main).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertEquals(2, tab(main));
    }

    /**
     * Back brings the daily-back offer, then the reminder, then "Press again to exit"; only a
     * press within 2 s exits.
     */
    @Test
    public void backPress() throws Exception {
        MainActivity main = start(null);
        // A first start shows a dialog by itself once its asynchronous work ends; it is closed
        // with OK before back is tested.
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        tapDialog("OK");
        // The offer needs the recall group, asked for when the app started.
        Thread.sleep(300);
        // The sleep lets the background request finish on its own thread, then idle runs the
        // callback it posted.
        idle(300);

        tap(main, "Category");
        // The first back from Category returns to Home and shows the offer for the recalled group.
        main.onBackPressed();
        assertEquals(0, tab(main));
        assertNotNull(findInDialog("This group is waiting for you. Join it now?"));
        tapDialog("LATER");

        // The second back shows the daily reminder.
        main.onBackPressed();
        assertNotNull(findInDialog("Come back every day to get free tickets."));
        tapDialog("OK");

        // The third back only toasts.
        main.onBackPressed();
        assertEquals("Press again to exit", ShadowToast.getTextOfLatestToast());
        // The window is measured on the wall clock.
        Thread.sleep(2100);
        // After 2.1 s the window has passed, so this press toasts a second time (count 2) and the
        // screen stays open.
        main.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());
        // This press comes within 2 s of the last toast, so the screen finishes.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** A launch carrying invite_link opens it in WhatsApp. */
    @Test
    public void inviteLinkLaunch() throws Exception {
        installApp("com.whatsapp");
        // The extra is read at launch, so the view intent is the first started activity, before
        // any tap.
        MainActivity main = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("invite_link", "https://chat.whatsapp.com/abc"));
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://chat.whatsapp.com/abc"), view.getData());
    }

    // ---------------------------------------------------------------------------------------

    private static MainActivity start(Intent intent) throws Exception {
        // setup() runs create, start, postCreate, resume and visible; waiting for the first Home
        // group means every test begins with the Home list loaded.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        AppTestSupport.waitFor(() -> findByText(main, "Friends Forever") != null);
        return main;
    }

    private static View find(Activity activity, String text) {
        View view = findByText(activity, text);
        // The text is the assertion message, so a failure names the text that was not found.
        assertNotNull(text, view);
        return view;
    }

    /** Taps the view showing text and lets what the tap posted run. */
    private static void tap(Activity activity, String text) {
        AppTestSupport.tap(find(activity, text));
        idle(300);
    }

    private static void tapDialog(String text) {
        // The dialog is captured before the tap so that afterwards the test can check that this
        // one closed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View button = findInDialog(text);
        assertNotNull(text, button);
        AppTestSupport.tap(button);
        idle(300);
        assertFalse(dialog.isShowing());
    }

    private static Intent assertStarted(Activity activity, Class<?> target) {
        // getNextStartedActivity removes the intent from the queue and returns null when nothing
        // was started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(target.getSimpleName(), intent);
        assertEquals(target.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static int tab(Activity activity) {
        // The first ViewPager under the decor view is the tab pager; its current item is the tab
        // index.
        return viewsOfType(activity.getWindow().getDecorView(), ViewPager.class).get(0).getCurrentItem();
    }
}
