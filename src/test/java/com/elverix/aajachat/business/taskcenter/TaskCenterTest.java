/*
 * Each test starts from a cleared account and a fresh TaskCenterActivity and dismisses the
 * new-user welcome dialog. It then taps rows by their visible text, and uses the controller's
 * pause and resume to stand for leaving the screen and coming back. Rewards appear as a "Task
 * done" dialog. balance() reads the ticket count from the section that holds the "My tickets"
 * label. The calendar test registers CalendarStandIn as the calendar provider so that the inserted
 * events and reminders can be inspected.
 */
package com.elverix.aajachat.business.taskcenter;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.TextView;

import com.elverix.aajachat.AppTestSupport;
import com.elverix.aajachat.business.lockapp.LockAppActivity;
import com.elverix.aajachat.business.login.landing.LoginLandingActivity;
import com.elverix.aajachat.business.profileedit.ProfileEditActivity;
import com.elverix.aajachat.common.user.UserManager;
import com.elverix.aajachat.common.user.account.AccountManager2;
import com.elverix.aajachat.common.user.account.UserAccountBean;

import org.junit.Before;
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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static com.elverix.aajachat.AppTestSupport.findByText;
import static com.elverix.aajachat.AppTestSupport.findInDialog;
import static com.elverix.aajachat.AppTestSupport.idle;
import static com.elverix.aajachat.AppTestSupport.logInAs;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The task center as a user drives it: tap a row, come back to the screen, read the
 * reward dialog, the row's count and the balance.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskCenterTest {
    private ActivityController<TaskCenterActivity> controller;
    private Activity activity;

    @BeforeClass
    public static void server() throws Exception {
        AppTestSupport.startServer();
    }

    @Before
    public void openTaskCenter() {
        // Clearing the account makes each test start with no user logged in.
        AccountManager2.getInstance().clear();
        controller = Robolectric.buildActivity(TaskCenterActivity.class).setup();
        activity = controller.get();
        // A fresh install: the first screen shown gives the new-user tickets (3).
        idle(1100);
        // The 1100 ms idle above must bring the dialog up; if it is not showing, findInDialog
        // returns null and setup fails.
        assertNotNull(findInDialog("Welcome!"));
        findInDialog("OK").performClick();
    }

    private void tapRow(String desc) {
        // The row is two levels above its text view; the click goes to it directly, with no
        // listener search as in AppTestSupport.tap.
        assertNotNull(desc, findByText(activity, desc));
        ((View) findByText(activity, desc).getParent().getParent()).performClick();
    }

    /** Back on the task center: its queued reward is shown with this ticket count. */
    private void backAndExpectReward(String ticketCount) {
        // A pause then resume runs onResume again, which is when the queued reward comes up.
        controller.pause().resume();
        expectReward(ticketCount);
    }

    private void expectReward(String ticketCount) {
        // Lets 600 ms of looper time pass, so posted and delayed UI work has run before the dialog
        // is looked up.
        idle(600);
        assertNotNull(findInDialog("Task done"));
        assertNotNull(findInDialog(ticketCount));
        findInDialog("OK").performClick();
        // Tapping OK must close the dialog, or the next lookup could find this one again.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private String balance() {
        TextView label = (TextView) findByText(activity, "My tickets");
        android.view.ViewGroup section = (android.view.ViewGroup) label.getParent();
        // Takes the third child of the label's parent, so the layout order of that section decides
        // which view holds the number.
        return ((TextView) section.getChildAt(2)).getText().toString();
    }

    @Test
    public void balanceAndCountdownToNine() throws Exception {
        // The 3 tickets are the new-user gift dismissed in setup.
        assertEquals("3", balance());
        idle(1000);
        // The countdown text is the second child of the hint's parent, in HH:MM:SS form.
        TextView hint = (TextView) findByText(activity, "Free tickets in ");
        String shown = ((TextView) ((android.view.ViewGroup) hint.getParent()).getChildAt(1)).getText().toString();
        String[] hms = shown.split(":");
        // For example, 01:02:03 gives 3600 + 120 + 3 = 3723 seconds.
        long shownSeconds = Long.parseLong(hms[0]) * 3600 + Long.parseLong(hms[1]) * 60 + Long.parseLong(hms[2]);
        Calendar nine = Calendar.getInstance();
        // At or after 09:00 the next 09:00 is tomorrow; at 08:30 it is today, 1800 seconds away.
        if (nine.get(Calendar.HOUR_OF_DAY) >= 9) {
            nine.add(Calendar.DATE, 1);
        }
        nine.set(Calendar.HOUR_OF_DAY, 9);
        nine.set(Calendar.MINUTE, 0);
        nine.set(Calendar.SECOND, 0);
        long expected = (nine.getTimeInMillis() - System.currentTimeMillis()) / 1000;
        // Allows up to 3 seconds between the app reading the clock and this test reading it.
        assertTrue(shown, Math.abs(expected - shownSeconds) <= 3);
        // The balance label follows the change once the looper runs the update.
        UserManager.getInstance().subtractAjaValue(1);
        idle(10);
        assertEquals("2", balance());
    }

    @Test
    public void shareFiveTimesADayThenReminder() throws Exception {
        // Five shares a day: each tap opens a chooser, and each return pays one ticket.
        for (int i = 0; i < 5; i++) {
            tapRow("Share with friends (" + i + "/5)");
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
            if (i == 0) {
                // A reward waiting to be shown holds the other tasks.
                tapRow("Watch a video (0/3)");
                // The app answers with this toast while the share reward is still queued.
                assertEquals("please wait for a moment", ShadowToast.getTextOfLatestToast());
            }
            backAndExpectReward("x1");
            // The balance starts at 3, so after share i it is 4 + i, and the fifth share leaves 8.
            assertEquals(String.valueOf(4 + i), balance());
        }
        tapRow("Share with friends (5/5)");
        // With the limit reached, no chooser starts and the reminder offer shows instead.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNotNull(findInDialog("Done for today. Set a daily reminder at 09:00 to get more tickets?"));
    }

    @Test
    public void watchVideoThreeTimesADay() throws Exception {
        for (int i = 0; i < 3; i++) {
            tapRow("Watch a video (" + i + "/3)");
            // The video covers the task center while it plays.
            controller.pause();
            expectReward("x1");
            controller.resume();
            // The balance after video i is 4 + i, ending at 6 after the third video.
            assertEquals(String.valueOf(4 + i), balance());
        }
        tapRow("Watch a video (3/3)");
        idle(600);
        assertNotNull(findInDialog("Done for today. Set a daily reminder at 09:00 to get more tickets?"));
        // The fourth tap pays no ticket, so the balance stays at 6.
        assertEquals("6", balance());
    }

    @Test
    public void registerThenCompleteProfile() throws Exception {
        assertNull(findByText(activity, "Complete your profile"));
        tapRow("Register");
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginLandingActivity.class.getName(), login.intent.getComponent().getClassName());
        // The register row starts login for a result, with request code 4.
        assertEquals(4, login.requestCode);

        // logInAs sets the account without saving it; the pause and resume then refresh the rows,
        // replacing Register with Complete your profile.
        UserAccountBean account = logInAs("9876543210");
        controller.pause().resume();
        assertNull(findByText(activity, "Register"));
        tapRow("Complete your profile");
        assertEquals(ProfileEditActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A second tap before the profile reward is handled brings the wait toast instead of
        // another start.
        tapRow("Complete your profile");
        assertEquals("please wait for a moment", ShadowToast.getTextOfLatestToast());
        // What the profile page saves.
        account.mAvatar = "http://localhost/a.png";
        // With avatar, nickname, gender, birthday and country set, the next resume counts the
        // profile as complete and pays three tickets.
        AccountManager2.getInstance().setNickName("Asha").setGender(1).setBirthDay("2000-01-01").setCountry("India");
        backAndExpectReward("x3");
        assertEquals("6", balance());
        assertNull(findByText(activity, "Complete your profile"));
    }

    @Test
    public void lockAppOnce() throws Exception {
        tapRow("Lock AajaChat in recent apps");
        Intent lock = shadowOf(activity).getNextStartedActivity();
        assertEquals(LockAppActivity.class.getName(), lock.getComponent().getClassName());
        assertEquals(3, lock.getIntExtra("group_info_source", 0));
        controller.pause();
        // Building LockAppActivity from the captured intent triggers the lock reward, which shows
        // while the task center is paused.
        Activity lockApp = Robolectric.buildActivity(LockAppActivity.class, lock).setup().get();
        expectReward("x1");
        lockApp.finish();
        controller.resume();
        assertEquals("4", balance());
        // After the task is done, the text Look again is drawn in Typeface.DEFAULT.
        assertEquals(Typeface.DEFAULT, ((TextView) findByText(activity, "Look again")).getTypeface());
        tapRow("Lock AajaChat in recent apps");
        // A second tap still opens the lock screen, but coming back pays no second reward.
        assertNotNull(shadowOf(activity).getNextStartedActivity());
        controller.pause().resume();
        idle(600);
        assertNull(findInDialog("Task done"));
    }

    @Test
    public void installPartnerApp() throws Exception {
        tapRow("Install HiStatus (0/1)");
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store intent is a VIEW on a details URL that ends with the partner package id.
        assertTrue(store.getDataString(), store.getDataString().endsWith("details?id=com.uc.videomaker"));
        // Not installed yet: nothing on return.
        controller.pause().resume();
        idle(600);
        assertNull(findInDialog("Task done"));
        PackageInfo app = new PackageInfo();
        app.packageName = "com.uc.videomaker";
        // Installing the package through the package manager shadow lets the next resume see it.
        shadowOf(activity.getPackageManager()).installPackage(app);
        backAndExpectReward("x5");
        assertEquals("8", balance());
        // One more resume refreshes the row to 1/1 before it is tapped.
        controller.pause().resume();
        tapRow("Install HiStatus (1/1)");
        assertNotNull(findInDialog("Done for today. Set a daily reminder at 09:00 to get more tickets?"));
    }

    @Test
    public void partnerAppAlreadyInstalledRewardsAtOnce() throws Exception {
        PackageInfo app = new PackageInfo();
        app.packageName = "com.uc.videomaker";
        shadowOf(activity.getPackageManager()).installPackage(app);
        tapRow("Install HiStatus (0/1)");
        // With the package already present, no store page opens and the reward shows without
        // leaving the screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
        expectReward("x5");
        assertNotNull(findByText(activity, "Install HiStatus (1/1)"));
        controller.pause().resume();
        idle(600);
        // The later resume shows no second reward; the latest dialog is still the closed reward
        // dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("8", balance());
    }

    @Test
    public void payRowShowsItsDialog() throws Exception {
        tapRow("Pay 1000");
        assertNotNull(findInDialog("Top up"));
    }

    @Test
    public void dailyReminderInsertsCalendarEvent() throws Exception {
        // Registers CalendarStandIn under the calendar authority, so the app's calendar writes
        // land in its static lists.
        Robolectric.buildContentProvider(CalendarStandIn.class).create(CalendarContract.AUTHORITY);
        for (int i = 0; i < 5; i++) {
            // Five share counts mark the share task as done for today without going through the
            // chooser.
            DailyTaskStore.incrementDailyShareCount();
        }
        controller.pause().resume();
        // Permission denied, then granted while the calendar refuses the event, then accepted.
        CalendarStandIn.refuse = true;
        // answers[i] holds the permission results returned on try i: both denied on the first try,
        // both granted on the second.
        int[][] answers = {{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED},
                {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED}};
        // A denial shows no toast; a grant while the provider refuses inserts shows the failure
        // toast.
        String[] toasts = {null, "Could not set the reminder"};
        for (int i = 0; i < 2; i++) {
            ShadowToast.reset();
            tapRow("Share with friends (5/5)");
            // OK on the reminder offer starts the permission request, which is captured as an
            // activity started for a result.
            findInDialog("OK").performClick();
            // The system's permission screen answers.
            Intent ask = shadowOf(activity).getNextStartedActivityForResult().intent;
            String[] asked = ask.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
            assertTrue(java.util.Arrays.asList(asked).contains(Manifest.permission.WRITE_CALENDAR));
            if (i == 1) {
                // On the second try the permissions are granted in the shadow before the result is
                // delivered.
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
            }
            shadowOf(activity).receiveResult(ask, Activity.RESULT_OK, new Intent()
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, answers[i]));
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
        // refuse made every insert return null, so nothing was stored.
        assertTrue(CalendarStandIn.events.isEmpty());
        CalendarStandIn.refuse = false;
        // Permission is granted by now, so OK goes straight to the insert with no request.
        tapRow("Share with friends (5/5)");
        findInDialog("OK").performClick();
        assertEquals("Reminder set for 09:00 every day", ShadowToast.getTextOfLatestToast());
        assertEquals(1, CalendarStandIn.events.size());
        ContentValues event = CalendarStandIn.events.get(0);
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(event.getAsLong(CalendarContract.Events.DTSTART));
        assertEquals(9, start.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, start.get(Calendar.MINUTE));
        assertTrue(start.getTimeInMillis() > System.currentTimeMillis());
        // The start is the next 09:00: later than now, and at most one day ahead.
        assertTrue(start.getTimeInMillis() - System.currentTimeMillis() <= 24 * 3600 * 1000L);
        assertEquals("FREQ=DAILY", event.getAsString(CalendarContract.Events.RRULE));
        assertEquals(1, CalendarStandIn.reminders.size());
        tapRow("Share with friends (5/5)");
        // A third tap gets this toast, because the reminder is already set.
        assertEquals("The daily reminder is already set", ShadowToast.getTextOfLatestToast());
    }

    /** The calendar provider: calendars (made only by a sync adapter), events and reminders. */
    public static class CalendarStandIn extends ContentProvider {
        /**
         * Static so the test can read what the app inserted; onCreate replaces the lists each time
         * a provider is built.
         */
        static List<ContentValues> calendars = new ArrayList<>();
        static List<ContentValues> events = new ArrayList<>();
        static List<ContentValues> reminders = new ArrayList<>();
        /**
         * Set by the test; while it is true, every insert returns null.
         */
        static boolean refuse;

        @Override
        public boolean onCreate() {
            calendars = new ArrayList<>();
            events = new ArrayList<>();
            reminders = new ArrayList<>();
            return true;
        }

        private List<ContentValues> table(Uri uri) {
            String name = uri.getPathSegments().get(0);
            // The first path segment picks the list; any other name gives null, and the callers
            // would then throw.
            return name.equals("calendars") ? calendars : name.equals("events") ? events : name.equals("reminders") ? reminders : null;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id"});
            // Returns one row per stored entry, with ids 1 to n; projection, selection and order
            // are ignored.
            for (int i = 0; i < table(uri).size(); i++) {
                cursor.addRow(new Object[]{i + 1});
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // && binds tighter than ||, so an insert fails when refuse is set, or when a calendar
            // is inserted without the sync-adapter query flag.
            if (refuse || uri.getPathSegments().get(0).equals("calendars")
                    && !"true".equals(uri.getQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER))) {
                return null;
            }
            table(uri).add(values);
            // The new row's id is the list size, so the first event gets id 1, matching the ids
            // that query returns.
            return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), table(uri).size());
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Updates and deletes change nothing and report zero rows.
            return 0;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }
}
