/*
 * Checks the two ways into LockAppActivity. The resident notification's content intent, read back
 * through the shadow NotificationManager, opens the screen with no group_info_source extra, and
 * the screen then shows only the explanation text. The failed join runs through MainActivity: a
 * tap on a group starts an ACTION_VIEW intent, coming back runs the lifecycle from pause to
 * resume, and the OK on the returned dialog starts LockAppActivity with source 2 and the group.
 * That screen shows a "Ticket returned" dialog, but only for the first failed join of the day.
 */
package com.elverix.aajachat.lockapp;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.elverix.aajachat.AppTestSupport;
import com.elverix.aajachat.business.lockapp.LockAppActivity;
import com.elverix.aajachat.business.main.MainActivity;
import com.elverix.aajachat.common.bean.GroupBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static com.elverix.aajachat.AppTestSupport.findByText;
import static com.elverix.aajachat.AppTestSupport.findInDialog;
import static com.elverix.aajachat.AppTestSupport.idle;
import static com.elverix.aajachat.AppTestSupport.installApp;
import static com.elverix.aajachat.AppTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The lock screen from the resident notification and from a failed join, whose ticket comes back once a day. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LockAppActivityTest {
    /**
     * The explanation text the screen shows when it has no group.
     */
    private static final String HOW_TO = "We keep trying to add you into the groups you join, even while AajaChat is in the background.";

    @BeforeClass
    public static void server() throws Exception {
        AppTestSupport.startServer();
    }

    @Test
    public void residentNotificationOpensIt() throws Exception {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Looked up by id 1; the shadow returns null when nothing was posted under that id, and
        // the next line would then throw.
        Notification resident = shadowOf(manager).getNotification(1);
        // The intent wrapped by the PendingIntent, so the activity is built from exactly what a
        // tap on the notification would send.
        Intent fromNotification = shadowOf(resident.contentIntent).getSavedIntent();
        assertEquals(LockAppActivity.class.getName(), fromNotification.getComponent().getClassName());
        // No source extra marks the notification path, while the failed-join path carries source
        // 2.
        assertFalse(fromNotification.hasExtra("group_info_source"));
        Activity lock = Robolectric.buildActivity(LockAppActivity.class, fromNotification).setup().get();
        assertNotNull(findByText(lock, HOW_TO));
        assertNull(findByText(lock, "STOP"));
    }

    @Test
    public void aFailedJoinOpensItWithTheGroupAndTheRefundShowsThere() throws Exception {
        // Installed first so the group tap has an external app to hand off to.
        installApp("com.whatsapp");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Dismisses the dialog MainActivity shows on start so the list can be tapped.
        dismissLatestDialog("OK");
        AppTestSupport.waitFor(() -> findByText(main, "Bollywood Songs") != null);
        tap(findByText(main, "Bollywood Songs"));
        // ACTION_VIEW is the hand-off to the external app.
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());

        controller.pause().stop().restart().start().resume(); // back from WhatsApp
        dismissLatestDialog("OK"); // "Not in the group yet?"
        // getNextStartedActivity takes intents off a queue, so this is the intent started after
        // the OK, not the ACTION_VIEW intent read earlier.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(LockAppActivity.class.getName(), opened.getComponent().getClassName());
        // -1 as the default makes a missing extra fail the check.
        assertEquals(2, opened.getIntExtra("group_info_source", -1));
        assertEquals("Bollywood Songs", ((GroupBean) opened.getSerializableExtra("group_bean")).mGroupName);

        Activity lock = Robolectric.buildActivity(LockAppActivity.class, opened).setup().get();
        assertNotNull(findByText(lock, "Bollywood Songs"));
        // This path shows no TRY AGAIN button.
        assertNull(findByText(lock, "TRY AGAIN"));
        AppTestSupport.waitFor(() -> findInDialog("Ticket returned") != null);
        AppTestSupport.screenshot(lock, "lockapp_failed_join");

        // A second failed join the same day gets no ticket back.
        dismissLatestDialog("OK");
        // The same tap, return and OK run again on the same day.
        tap(findByText(main, "Bollywood Songs"));
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());
        controller.pause().stop().restart().start().resume();
        dismissLatestDialog("OK");
        // The second lock screen is built from the intent the second OK started.
        Robolectric.buildActivity(LockAppActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        idle(1100);
        // The latest dialog is the one dismissed just before, so a new refund dialog would have
        // replaced it and would be showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Waits for the button, taps it inside the latest dialog and checks that this dialog closed.
     */
    private static void dismissLatestDialog(String button) throws Exception {
        AppTestSupport.waitFor(() -> findInDialog(button) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(findByText(dialog.getWindow().getDecorView(), button));
        assertFalse(dialog.isShowing());
    }
}
