/*
 * Exercises UserManager's reward dialogs with a TaskCenterActivity as the host screen. Each test
 * begins from a cleared account, so the first resumed screen shows the welcome dialog and sets the
 * balance to 3 tickets. Rewards are queued on UserManager and show only when a screen resumes, so
 * the tests force pause().resume() and then idle past the dialog delay before they look. expect()
 * and resumeShowsNothing() are the two checks every step uses, and the balance is asserted after a
 * dismissal to show what that dialog added.
 */
package com.elverix.aajachat.common.user;

import android.app.Activity;
import android.app.Dialog;

import com.elverix.aajachat.AppTestSupport;
import com.elverix.aajachat.business.taskcenter.TaskCenterActivity;
import com.elverix.aajachat.common.user.account.AccountManager2;
import com.elverix.aajachat.common.user.account.UserAccountBean;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static com.elverix.aajachat.AppTestSupport.findInDialog;
import static com.elverix.aajachat.AppTestSupport.idle;
import static org.junit.Assert.*;

/**
 * The reward queue: which queued dialogs a screen shows when it resumes, what each gives, and
 * the rules behind them (FIFO, pending, once-only).
 */
@RunWith(RobolectricTestRunner.class)
public class RewardQueueTest {
    /**
     * Built fresh for every test in openAScreen.
     */
    private ActivityController<TaskCenterActivity> controller;
    private Activity host;
    private UserManager users;

    @BeforeClass
    public static void server() throws Exception {
        AppTestSupport.startServer();
    }

    @Before
    public void openAScreen() {
        // Clearing the account before the activity is built is what makes each test start like a
        // fresh install.
        AccountManager2.getInstance().clear();
        users = UserManager.getInstance();
        controller = Robolectric.buildActivity(TaskCenterActivity.class).setup();
        host = controller.get();
        // A fresh install: the first resumed screen sets the balance to the new-user 3 tickets.
        assertEquals(3, users.getAjaValue());
        // The welcome dialog is dismissed here; otherwise it would still be the latest dialog when
        // the tests make their first checks.
        expect("Welcome!", "x3");
    }

    /** Waits for the dialog, checks it and presses its button. */
    private static void expect(String title, String tickets) {
        // Advances 1100 ms so a delayed dialog has already been posted before it is searched for.
        idle(1100);
        assertNotNull(title, findInDialog(title));
        assertNotNull(tickets, findInDialog(tickets));
        findInDialog("OK").performClick();
    }

    private void resumeShowsNothing() {
        // A pause followed by a resume is what triggers the queued dialogs.
        controller.pause().resume();
        idle(1100);
        Dialog d = ShadowDialog.getLatestDialog();
        // Passes when no dialog was ever shown or when the latest one is already closed.
        assertFalse(d != null && d.isShowing());
    }

    @Test
    public void queuedDialogsShowWhenAScreenResumes() {
        resumeShowsNothing();

        // The app starting for another account on this install: its daily tickets (set to 3).
        UserAccountBean other = new UserAccountBean();
        other.mUserId = 42;
        AccountManager2.getInstance().setAccountInfo(other);
        // The balance is 1 before init, and it reads 3 afterwards, not 4, so the daily grant sets
        // the value rather than adding to it.
        users.setAjaValue(1);
        users.init();
        controller.pause().resume();
        assertEquals(3, users.getAjaValue());
        expect("Daily tickets", "x3");

        // Leaving registration: the quit prompt, whose OK gives the register reward on resume.
        users.enqueueRegisterQuit();
        // showPending shows the queue at once, without waiting for a resume.
        users.showPending(host);
        expect("Leave registration?", "x3");
        // Still 3 after OK: the quit prompt itself gives nothing, and its reward waits for the
        // next resume.
        assertEquals(3, users.getAjaValue());
        controller.pause().resume();
        expect("Registered", "x3");
        // 3 + 3 = 6 once the register reward is dismissed.
        assertEquals(6, users.getAjaValue());
    }

    @Test
    public void completeProfileRewardOnlyWhenCompleteAndOnce() {
        // Type 7 (complete profile) only with a complete profile, and only once.
        users.enqueueReward(3, 7);
        assertTrue(users.hasPendingReward());
        // With the profile still incomplete, the resume shows no dialog for the queued type 7.
        resumeShowsNothing();
        UserAccountBean account = new UserAccountBean();
        account.mPhoneNumber = "9876543210";
        account.mAvatar = "http://localhost/a.png";
        // Phone, avatar, name, gender, birthday and country together make up the complete profile.
        AccountManager2.getInstance().setAccountInfo(account).setNickName("Asha").setGender(1)
                .setBirthDay("2000-01-01").setCountry("India");
        users.enqueueReward(3, 7);
        controller.pause().resume();
        expect("Task done", "x3");
        // A third request after the reward was given shows nothing; the balance stays at the
        // welcome 3 plus one reward of 3.
        users.enqueueReward(3, 7);
        resumeShowsNothing();
        assertEquals(3 + 3, users.getAjaValue());
    }
}
