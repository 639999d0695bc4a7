/*
 * Follows the ongoing notification with id 1 as groups are bound, moving Robolectric's clock with
 * advance and reading the inflated custom view through assertOngoing. The first test traces the
 * cycle: a countdown, a try, then the next bound group, and rebinding an already-listed group only
 * toasts. The second runs one group past the attempt limit to get a second notification, on
 * channel 2, that opens LockAppActivity. It then drives that screen's TRY AGAIN and STOP and
 * checks a group bound just after the last one leaves. start must run first in each test, since it
 * sets the fields every assertion reads.
 */
package com.elverix.aajachat.user;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elverix.aajachat.AppTestSupport;
import com.elverix.aajachat.R;
import com.elverix.aajachat.business.lockapp.LockAppActivity;
import com.elverix.aajachat.common.bean.GroupBean;
import com.elverix.aajachat.common.user.UserManager;
import com.uc.videomaker.utils.thread.task.ThreadManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static com.elverix.aajachat.AppTestSupport.findByText;
import static com.elverix.aajachat.AppTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * UserManager.bindGroup drives the ongoing
 * notification; past the attempt limit a "<name> is full!" notification opens LockAppActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class JoinNotificationTest {
    /**
     * The first description when a group's turn begins, a countdown from 5.
     */
    private static final String COUNTING = "After 5 seconds, we'll try to add you in";
    /**
     * Both are set by start at the beginning of each test.
     */
    private NotificationManager manager;
    private ShadowNotificationManager notifications;

    @BeforeClass
    public static void server() throws Exception {
        AppTestSupport.startServer();
    }

    @Test
    public void theOngoingNotificationCountsDownThroughTheGroupsBeingJoined() throws Exception {
        start();
        Notification resident = notifications.getNotification(1);
        assertEquals("1", resident.getChannelId());
        assertNotNull(manager.getNotificationChannel("1"));
        // Posted on channel 1 as an ongoing event, before any group is bound.
        assertTrue((resident.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertOngoing("AajaChat is ready", "Lock AajaChat in recent apps to join groups");

        UserManager.getInstance().bindGroup(group("Friends Forever"));
        // advance(0) only flushes the background queue without moving the clock.
        advance(0);
        assertOngoing("Joining Friends Forever WhatsApp group", COUNTING);
        UserManager.getInstance().bindGroup(group("Bollywood Songs"));
        UserManager.getInstance().bindGroup(group("Friends Forever"));
        // Binding a group already in the list only toasts; the cycle below holds just two groups.
        assertEquals("already tried to join", ShadowToast.getTextOfLatestToast());
        // Each turn lasts 8 s, a 5 s countdown and then a 3 s try. After 4 s one second is left,
        // at 5 s the try begins, and at 8 s the next group starts. After 8 more, at 16 s, the
        // first group is back.
        advance(4);
        assertOngoing("Joining Friends Forever WhatsApp group", "After 1 seconds, we'll try to add you in");
        advance(1);
        assertOngoing("Joining Friends Forever WhatsApp group", "we are trying to add you in the group");
        advance(3);
        assertOngoing("Joining Bollywood Songs WhatsApp group", COUNTING);
        advance(8);
        assertOngoing("Joining Friends Forever WhatsApp group", COUNTING);
        // Every state reuses id 1, so there is still one notification.
        assertEquals(1, notifications.size());
    }

    @Test
    public void pastTheAttemptLimitAFullNotificationOpensTheLockScreen() throws Exception {
        start();
        UserManager.getInstance().bindGroup(group("Cricket Fans"));
        // An attempt starts every 8 s; the limit is 450 attempts, the notice comes on the 451st.
        advance(450 * 8 + 4);
        // At 450 × 8 + 4 = 3604 s there is still only the ongoing notification; 10 s later, at
        // 3614 s, the full notice has joined it.
        assertEquals(1, notifications.size());
        advance(10);
        assertEquals(2, notifications.size());
        Notification full = null;
        for (Notification n : notifications.getAllNotifications()) {
            // Keeps the last one on channel 2; if there is none, full stays null and the next line
            // throws.
            full = n.getChannelId().equals("2") ? n : full;
        }
        assertEquals("Cricket Fans is full!", full.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertNotNull(manager.getNotificationChannel("2"));
        Intent intent = shadowOf(full.contentIntent).getSavedIntent();
        assertEquals(LockAppActivity.class.getName(), intent.getComponent().getClassName());
        // The default 0 would expose a missing extra.
        assertEquals(1, intent.getIntExtra("group_info_source", 0));

        Activity lock = Robolectric.buildActivity(LockAppActivity.class, intent).setup().get();
        assertNotNull(findByText(lock, "Cricket Fans is full!"));
        findByText(lock, "TRY AGAIN").performClick();
        assertTrue(lock.isFinishing());
        // After TRY AGAIN the group is back in turn; its description is left unchecked.
        advance(16);
        assertOngoing("Joining Cricket Fans WhatsApp group", null);

        lock = Robolectric.buildActivity(LockAppActivity.class, intent).setup().get();
        findByText(lock, "STOP").performClick();
        assertTrue(lock.isFinishing());
        // After STOP the ready state returns within one 8 s turn and holds through two more.
        advance(8);
        assertOngoing("AajaChat is ready", "Lock AajaChat in recent apps to join groups");
        advance(16);
        assertOngoing("AajaChat is ready", null);

        // The last group leaves at a wrap; one bound in the pause after it counts down once a second.
        UserManager.getInstance().bindGroup(group("Movie Club"));
        UserManager.getInstance().removeGroup(group("Movie Club"));
        advance(5);
        assertOngoing("AajaChat is ready", null);
        UserManager.getInstance().bindGroup(group("Song Club"));
        advance(3);
        // Bound at the 5 s mark, Song Club's countdown from 5 reads 2 three seconds later.
        assertOngoing("Joining Song Club WhatsApp group", "After 2 seconds, we'll try to add you in");
    }

    private void start() {
        manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        notifications = shadowOf(manager);
    }

    private static GroupBean group(String name) {
        GroupBean group = new GroupBean();
        group.mGroupName = name;
        group.mGroupCover = "";
        return group;
    }

    private void assertOngoing(String title, String desc) {
        // Inflates notification 1's custom view with no parent and reads the title and description
        // by the app's ids.
        View view = notifications.getNotification(1).contentView.apply(RuntimeEnvironment.getApplication(), null);
        assertEquals(title, ((TextView) view.findViewById(R.id.notification_title)).getText().toString());
        // A null desc checks the title only.
        if (desc != null) {
            assertEquals(desc, ((TextView) view.findViewById(R.id.notification_desc)).getText().toString());
        }
    }

    /** Moves the clock a second at a time, letting the background thread catch up each time. */
    private static void advance(int seconds) throws Exception {
        // Runs seconds + 1 rounds and idles only from the second round, so advance(3) moves the
        // clock 3 s and flushes four times.
        for (int i = 0; i <= seconds; i++) {
            if (i > 0) {
                idle(1000);
            }
            // Each round posts a marker to ThreadManager queue 1 twice and waits up to 5 s for
            // each, so a step queued during the first wait also gets its turn; a queue that stalls
            // longer fails the test.
            for (int pass = 0; pass < 2; pass++) {
                CountDownLatch done = new CountDownLatch(1);
                ThreadManager.post(1, done::countDown);
                assertTrue(done.await(5, TimeUnit.SECONDS));
            }
        }
    }
}
