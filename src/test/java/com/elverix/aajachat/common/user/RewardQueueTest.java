package com.elverix.aajachat.common.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.elverix.aajachat.AppTestSupport;
import com.elverix.aajachat.business.taskcenter.TaskCenterActivity;
import com.elverix.aajachat.business.lockapp.LockAppActivity;
import com.elverix.aajachat.common.bean.GroupBean;
import com.elverix.aajachat.common.user.account.AccountManager2;
import com.elverix.aajachat.common.user.account.UserAccountBean;
import com.elverix.aajachat.common.user.action.FailReturnAction;
import com.elverix.aajachat.common.user.action.TaskRewardAction;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static com.elverix.aajachat.AppTestSupport.findInDialog;
import static com.elverix.aajachat.AppTestSupport.idle;
import static com.elverix.aajachat.AppTestSupport.installApp;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The reward queue (J28): which queued dialogs a screen shows when it resumes, what each gives, and
 * the rules behind them (FIFO, pending, install check, once-only, the daily-back order).
 */
@RunWith(RobolectricTestRunner.class)
public class RewardQueueTest {
    private ActivityController<TaskCenterActivity> controller;
    private Activity host;
    private UserManager users;

    @BeforeClass
    public static void server() throws Exception {
        AppTestSupport.startServer();
    }

    @Before
    public void openAScreen() {
        AccountManager2.getInstance().clear();
        users = UserManager.getInstance();
        controller = Robolectric.buildActivity(TaskCenterActivity.class).setup();
        host = controller.get();
        // A fresh install: the first resumed screen sets the balance to the new-user 3 tickets.
        assertEquals(3, users.getAjaValue());
        expect("Welcome!", "x3");
    }

    /** Waits for the dialog, checks it and presses its button. */
    private static void expect(String title, String tickets) {
        idle(1100);
        assertNotNull(title, findInDialog(title));
        assertNotNull(tickets, findInDialog(tickets));
        findInDialog("OK").performClick();
    }

    private void resumeShowsNothing() {
        controller.pause().resume();
        idle(1100);
        Dialog d = ShadowDialog.getLatestDialog();
        assertFalse(d != null && d.isShowing());
    }

    private static GroupBean group() {
        GroupBean group = new GroupBean();
        group.mGroupName = "Cricket fans";
        group.mInviteLink3 = "https://chat.whatsapp.com/abc";
        return group;
    }

    @Test
    public void queuedDialogsShowWhenAScreenResumes() {
        resumeShowsNothing();

        // The app starting for another account on this install: its daily tickets (set to 3).
        UserAccountBean other = new UserAccountBean();
        other.mUserId = 42;
        AccountManager2.getInstance().setAccountInfo(other);
        users.setAjaValue(1);
        users.init();
        controller.pause().resume();
        assertEquals(3, users.getAjaValue());
        expect("Daily tickets", "x3");

        // Joining a group: back from WhatsApp, the join prompt; not in yet, so LockApp (source 2)
        // opens and there the ticket comes back, once a day. Without WhatsApp there is no prompt.
        users.enqueueGroupInvite(group());
        resumeShowsNothing();
        installApp("com.whatsapp");
        for (int i = 0; i < 2; i++) {
            users.enqueueGroupInvite(group());
            controller.pause().resume();
            expect("Not in the group yet?", "OK");
            Intent lock = shadowOf(host).getNextStartedActivity();
            assertEquals(2, lock.getIntExtra("group_info_source", 0));
            assertEquals("Cricket fans", ((GroupBean) lock.getSerializableExtra("group_bean")).mGroupName);
            ActivityController<LockAppActivity> lockApp = Robolectric.buildActivity(LockAppActivity.class, lock).setup();
            if (i == 0) {
                expect("Ticket returned", "x1");
                assertEquals(4, users.getAjaValue());
            } else {
                idle(1100);
                assertFalse(ShadowDialog.getLatestDialog().isShowing());
            }
            lockApp.pause().stop().destroy();
        }

        // Leaving registration: the quit prompt, whose OK gives the register reward on resume.
        users.enqueueRegisterQuit();
        users.showPending(host);
        expect("Leave registration?", "x3");
        assertEquals(4, users.getAjaValue());
        controller.pause().resume();
        expect("Registered", "x3");
        assertEquals(7, users.getAjaValue());
    }

    @Test
    public void queueIsFifoAndToleratesEmpty() {
        ActionQueue queue = new ActionQueue();
        assertNull(queue.peek());
        assertNull(queue.takeNext());
        queue.dispatch(host);
        queue.enqueue(null);
        assertNull(queue.peek());
        FailReturnAction first = new FailReturnAction(1, false);
        TaskRewardAction second = new TaskRewardAction(1, false, 0);
        queue.enqueue(first);
        queue.enqueue(second);
        assertSame(first, queue.peek());
        queue.dispatch(host);
        expect("Ticket returned", "x1");
        queue.dispatch(host);
        expect("Task done", "x1");
        assertNull(queue.peek());
    }

    @Test
    public void pendingInstallCheckAndOnceOnly() {
        // Type 3 waits for the install: nothing queued, nothing pending, nothing shown on resume.
        users.enqueueReward(5, 3);
        assertFalse(users.hasPendingReward());
        resumeShowsNothing();
        installApp("com.uc.videomaker");
        controller.pause().resume();
        expect("Task done", "x5");
        resumeShowsNothing();

        // Type 7 (complete profile) only with a complete profile, and only once.
        users.enqueueReward(3, 7);
        assertTrue(users.hasPendingReward());
        resumeShowsNothing();
        UserAccountBean account = new UserAccountBean();
        account.mPhoneNumber = "9876543210";
        account.mAvatar = "http://localhost/a.png";
        AccountManager2.getInstance().setAccountInfo(account).setNickName("Asha").setGender(1)
                .setBirthDay("2000-01-01").setCountry("India");
        users.enqueueReward(3, 7);
        controller.pause().resume();
        expect("Task done", "x3");
        users.enqueueReward(3, 7);
        resumeShowsNothing();
        assertEquals(3 + 5 + 3, users.getAjaValue());
    }

    @Test
    public void dailyBackOfferThenReminderThenNothing() throws Exception {
        final List<String> shown = new ArrayList<>();
        DialogScheduler scheduler = new DialogScheduler(new DialogScheduler.DialogListener() {
            @Override
            public void onDialogShown(Activity activity) {
                shown.add("offer");
            }

            @Override
            public void onDialogDismissed(Activity activity) {
                shown.add("remind");
            }
        });
        assertFalse(scheduler.tryShow(host, null));
        assertTrue(shown.isEmpty());

        // Through the app: the offer (out of tickets: one free) until it is answered.
        users.setAjaValue(0);
        AppTestSupport.waitFor(() -> users.tryShowDialog(host));
        expect("Welcome back", "x1");
        assertEquals(1, users.getAjaValue());
        assertTrue(users.tryShowDialog(host));
        expect("Come back every day to get free tickets.", "OK");
        assertFalse(users.tryShowDialog(host));
        assertEquals(1, users.getAjaValue());
    }
}
