/*
 * Runs the task-center screen: it builds the view, answers each row click, shows a rewarded video
 * ad and keeps the view in step with local broadcasts. Row clicks arrive through the listener
 * interface. Each click checks daily counters in DailyTaskStore and the pending-reward state in
 * UserManager, then queues a reward and navigates, or shows a dialog or toast. The ad is loaded in
 * onCreate and again after every close. The reward callback only sets a flag, which the close
 * callback turns into a counter increment and a queued reward. Receivers are registered in
 * onResume and removed in onPause, so updates reach the view only while the page is in front.
 */
package com.elverix.aajachat.business.taskcenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.uc.videomaker.utils.app.PackageUtils;
import com.uc.videomaker.widget.toast.ToastUtils;
import com.elverix.aajachat.R;
import com.elverix.aajachat.base.AajaChatApplication;
import com.elverix.aajachat.base.BasePage;
import com.elverix.aajachat.common.ad.AdConfig;
import com.elverix.aajachat.common.config.AppParams;
import com.elverix.aajachat.common.navigation.ActivityNavigator;
import com.elverix.aajachat.common.share.ShareHelper;
import com.elverix.aajachat.common.user.UserManager;

class TaskCenterPresenter extends BasePage implements RewardedVideoAdListener, TaskCenterView.TaskCenterListener {

    private TaskCenterView taskCenterView;
    private RewardedVideoAd rewardedVideoAd;
    /**
     * Set by onRewarded and read by onRewardedVideoAdClosed. It separates a video watched until
     * its reward from one closed early, and it is cleared after every close so one video counts
     * once.
     */
    private boolean rewardPending = false;
    /**
     * New receiver instances are made on every resume. These fields keep the current ones so that
     * unregisterReceivers removes exactly those.
     */
    private AajaChangeReceiver aajaChangeReceiver;
    private DailyCountDownReceiver dailyCountDownReceiver;
    private SecondCountDownReceiver secondCountDownReceiver;

    TaskCenterPresenter(Context context) {
        super(context);
        taskCenterView = new TaskCenterView(context, this);
        // The ad instance comes from the application context, and this presenter sets itself as
        // its listener; onDestroy clears that listener again.
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(AajaChatApplication.getAppContext());
        rewardedVideoAd.setRewardedVideoAdListener(this);
    }

    @Override
    public void onCreate() {
        // Requests the first ad here; loadRewardedAd skips the request while AdConfig.initialized
        // is false.
        loadRewardedAd();
    }

    @Override
    public void onResume() {
        super.onResume();
        registerReceivers();
        rewardedVideoAd.resume(context);
        // Rebinds the balance and every row on each resume, so changes made on screens opened from
        // here, such as login or profile edit, show when the user comes back.
        taskCenterView.refresh();
    }

    @Override
    public void onPause() {
        unregisterReceivers();
        rewardedVideoAd.pause(context);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        unregisterReceivers();
        rewardedVideoAd.destroy(context);
        rewardedVideoAd.setRewardedVideoAdListener(null);
    }

    @Override
    public View getView() {
        return taskCenterView;
    }

    @Override
    public void onInviteFriendsClick() {
        // A reward-granting click is refused while UserManager still holds an unclaimed reward, so
        // another is not queued on top of it.
        if (UserManager.getInstance().hasPendingReward()) {
            ToastUtils.show(context, "please wait for a moment");
            return;
        }
        // The stored daily share count caps rewarded shares at five. With the count at 4 the share
        // goes out and the count becomes 5, so the next click falls through to the reminder
        // branch.
        if (DailyTaskStore.getDailyShareCount() < 5) {
            ShareHelper.shareRandom(context, TaskCenterHelper.randomFlag());
            DailyTaskStore.incrementDailyShareCount();
            UserManager.getInstance().enqueueReward(1, 0);
        } else {
            // Once the cap is reached, the reminder dialog is offered only if no reminder is set
            // yet; otherwise a toast says one already is.
            if (!DailyTaskStore.isDailyRemindSet()) {
                TaskCenterHelper.showRemindDialog(context);
            } else {
                ToastUtils.show(context, R.string.remind_already_set);
            }
        }
    }

    @Override
    public void onWatchAdClick() {
        if (UserManager.getInstance().hasPendingReward()) {
            ToastUtils.show(context, "please wait for a moment");
            return;
        } else {
            // The cap of three is counted in onRewardedVideoAdClosed, not here, so an ad closed
            // before its reward does not use up a slot.
            if (DailyTaskStore.getDailyWatchAdCount() < 3) {
                // If the load has not finished or has failed, the user gets a loading hint and
                // must click again; no load is started from here.
                if (!rewardedVideoAd.isLoaded()) {
                    ToastUtils.show(context, R.string.task_center_ad_loading_tips);
                } else {
                    rewardedVideoAd.show();
                }
            } else {
                // Same cap handling as the invite-friends click.
                if (!DailyTaskStore.isDailyRemindSet()) {
                    TaskCenterHelper.showRemindDialog(context);
                } else {
                    ToastUtils.show(context, R.string.remind_already_set);
                }
            }
        }
    }

    @Override
    public void onLoginClick() {
        ActivityNavigator.openLoginLanding(context);
    }

    @Override
    public void onInfoCompleteClick() {
        if (UserManager.getInstance().hasPendingReward()) {
            ToastUtils.show(context, "please wait for a moment");
            return;
        }
        // The reward is queued before the profile editor opens, so it waits in UserManager while
        // the user edits.
        UserManager.getInstance().enqueueReward(3, 7);
        ActivityNavigator.openProfileEdit(context);
    }

    @Override
    public void onLockAppClick() {
        // The pending-reward check and the reward apply only the first time; once the task is
        // marked, later clicks go straight to the lock-app screen.
        if (!DailyTaskStore.isTaskLockApp()) {
            if (UserManager.getInstance().hasPendingReward()) {
                ToastUtils.show(context, "please wait for a moment");
                return;
            }
            DailyTaskStore.markTaskLockApp();
            UserManager.getInstance().enqueueReward(1, 2);
        }
        ActivityNavigator.openLockApp(context, null, 3);
    }

    @Override
    public void onDownloadClick() {
        // Three cases: a finished task shows the reminder dialog. An installed package with the
        // task not yet done grants the reward at once. A missing package queues the reward and
        // sends the user to the store page.
        if (PackageUtils.isAppInstalled(context, "com.uc.videomaker") || DailyTaskStore.isDownloadHistatusTaskDone()) {
            if (DailyTaskStore.isDownloadHistatusTaskDone()) {
                TaskCenterHelper.showRemindDialog(context);
            } else {
                UserManager.getInstance().enqueueReward(5, 3);
                // The cast requires this page to be built with an Activity context.
                UserManager.getInstance().showPending((Activity) context);
                DailyTaskStore.markDownloadHistatusTaskDone();
                // Rebinds at once so the row reflects the task now marked done.
                taskCenterView.refresh();
            }
        } else {
            if (UserManager.getInstance().hasPendingReward()) {
                ToastUtils.show(context, "please wait for a moment");
                return;
            }
            UserManager.getInstance().enqueueReward(5, 3);
            ActivityNavigator.openPlayStore(context, "com.uc.videomaker");
        }
    }

    @Override
    public void onPay1000Click() {
        if (UserManager.getInstance().hasPendingReward()) {
            ToastUtils.show(context, "please wait for a moment");
            return;
        }
        // Both payment rows only check for a pending reward and then show the same simple dialog.
        TaskCenterHelper.showSimpleDialog(context);
    }

    @Override
    public void onPay9000Click() {
        if (UserManager.getInstance().hasPendingReward()) {
            ToastUtils.show(context, "please wait for a moment");
            return;
        }
        TaskCenterHelper.showSimpleDialog(context);
    }

    /**
     * Must be paired with unregisterReceivers, as onResume and onPause do, because each call
     * replaces the fields with new receivers.
     */
    private void registerReceivers() {
        IntentFilter aajaChangeFilter = new IntentFilter();
        aajaChangeFilter.addAction("com.elverix.aajachat.aaja_change");
        aajaChangeReceiver = new AajaChangeReceiver();
        LocalBroadcastManager.getInstance(AajaChatApplication.getAppContext()).registerReceiver(aajaChangeReceiver, aajaChangeFilter);

        IntentFilter dailyCountDownFilter = new IntentFilter();
        dailyCountDownFilter.addAction("com.elverix_aajachat.daily_count_down");
        dailyCountDownReceiver = new DailyCountDownReceiver();
        LocalBroadcastManager.getInstance(AajaChatApplication.getAppContext()).registerReceiver(dailyCountDownReceiver, dailyCountDownFilter);

        IntentFilter secondCountDownFilter = new IntentFilter();
        secondCountDownFilter.addAction("com.elverix.aajachat.second_count_down");
        secondCountDownReceiver = new SecondCountDownReceiver();
        LocalBroadcastManager.getInstance(AajaChatApplication.getAppContext()).registerReceiver(secondCountDownReceiver, secondCountDownFilter);
    }

    /**
     * Runs from both onPause and onDestroy. LocalBroadcastManager skips a receiver that is not
     * registered, so the second call has no effect.
     */
    private void unregisterReceivers() {
        LocalBroadcastManager.getInstance(AajaChatApplication.getAppContext()).unregisterReceiver(aajaChangeReceiver);
        LocalBroadcastManager.getInstance(AajaChatApplication.getAppContext()).unregisterReceiver(dailyCountDownReceiver);
        LocalBroadcastManager.getInstance(AajaChatApplication.getAppContext()).unregisterReceiver(secondCountDownReceiver);
    }

    private void loadRewardedAd() {
        // Ads are requested only after the shared AdConfig flag reports that initialization is
        // done.
        if (AdConfig.initialized.get()) {
            rewardedVideoAd.loadAd(AdConfig.adUnitId, new AdRequest.Builder().build());
        }
    }

    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Starts the next load first, so a later watch click can find a fresh ad ready.
        loadRewardedAd();
        // Only a video that reached onRewarded adds to the daily count of three and queues a
        // reward, and the pending-reward popup then shows right away.
        if (rewardPending) {
            DailyTaskStore.incrementDailyWatchAdCount();
            UserManager.getInstance().enqueueReward(1, 1);
            UserManager.getInstance().showPending((Activity) context);
        }
        rewardPending = false;
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        rewardPending = true;
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        // Failures are only logged in debug builds and no retry is scheduled. The watch button
        // keeps showing the loading hint until loadRewardedAd runs again.
        if (AppParams.debug) {
            Log.d("TaskCenterPresenter", "load ad fail for " + i);
        }
    }

    @Override
    public void onRewardedVideoCompleted() {

    }

    private class AajaChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A balance change updates only the balance text and leaves the task rows as they are.
            taskCenterView.refreshBalance();
        }
    }

    private class DailyCountDownReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The daily broadcast rebinds the balance and all rows, so every row re-reads its
            // counters.
            taskCenterView.refresh();
        }
    }

    private class SecondCountDownReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra defaults to -1 and is ignored, so only durations of zero or more
            // reach the countdown text.
            long countDown = intent.getLongExtra("count_down_duration", -1L);
            if (countDown >= 0) {
                taskCenterView.updateCountDown(countDown);
            }
        }
    }
}
