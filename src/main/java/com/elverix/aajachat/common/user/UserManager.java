/*
 * A process-wide singleton that coordinates user rewards. init seeds an action queue from the
 * stored flags, starts fetching the recall group, starts the per-second ticker, and creates the
 * join notification manager and dialog scheduler. Public methods enqueue reward actions and
 * dispatch the queue to an Activity, and the class also acts as DialogScheduler's listener to
 * queue back-offer and remind actions. init must run before any other instance method, because the
 * fields stay null until then.
 */
package com.elverix.aajachat.common.user;

import android.app.Activity;

import com.uc.videomaker.utils.app.PackageUtils;
import com.elverix.aajachat.base.AajaChatApplication;
import com.elverix.aajachat.common.bean.GroupBean;
import com.elverix.aajachat.common.user.action.DailyBackRewardAction;
import com.elverix.aajachat.common.user.action.DailyNewRewardAction;
import com.elverix.aajachat.common.user.action.DailyRemindAction;
import com.elverix.aajachat.common.user.action.FailReturnAction;
import com.elverix.aajachat.common.user.action.NewUserRewardAction;
import com.elverix.aajachat.common.user.action.RegisterQuitAction;
import com.elverix.aajachat.common.user.action.RewardAction;
import com.elverix.aajachat.common.user.action.TaskRewardAction;
import com.elverix.aajachat.common.user.action.WhatsAppJoinAction;

public class UserManager implements DialogScheduler.DialogListener {
    private ActionQueue actionQueue;
    private RecallGroupLoader groupRecall;
    private JoinNotificationManager groupPresenter;
    private DialogScheduler dialogScheduler;

    private UserManager() {

    }

    /**
     * The holder class is initialised on the first call, which creates the instance lazily, and
     * JVM class initialisation makes that creation thread-safe.
     */
    public static UserManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void init() {
        // The action queue is seeded first because its setup reads and clears the user flags that
        // the ticker started just after also checks.
        initActionQueue();
        initRecallGroup();

        startCountDown();
        initGroupPresenter();

        initDialogScheduler();
    }

    private void initRecallGroup() {
        groupRecall = new RecallGroupLoader();
        groupRecall.loadGroup();
    }

    /**
     * Type 3 is rewarded only when that package is installed. Otherwise a flag is stored, and
     * showRewardIfEligible retries later with a reward of 5.
     */
    public void enqueueReward(int reward, int rewardType) {
        if (rewardType != 3) {
            actionQueue.enqueue(new TaskRewardAction(reward, false, rewardType));
        } else {
            if (PackageUtils.isAppInstalled(AajaChatApplication.getAppContext(), "com.uc.videomaker")) {
                actionQueue.enqueue(new TaskRewardAction(reward, false, rewardType));
                // Clearing the flag once the reward is queued stops showRewardIfEligible from
                // queueing this reward again.
                UserFlags.clearHistatusDownloading();
            } else {
                UserFlags.markHistatusDownloading();
            }
        }
    }

    public void enqueueGroupInvite(GroupBean group) {
        actionQueue.enqueue(new WhatsAppJoinAction(group, -1, false));
    }

    public void enqueueFailReturn() {
        actionQueue.enqueue(new FailReturnAction(1, false));
    }

    public void enqueueRegisterQuit() {
        actionQueue.enqueue(new RegisterQuitAction(3, false));
    }

    public boolean hasPendingReward() {
        // Only the head of the queue is checked. A task reward with type 3 at the head does not
        // count as pending.
        RewardAction peek = actionQueue.peek();
        if (peek instanceof TaskRewardAction) {
            TaskRewardAction taskReward = (TaskRewardAction)peek;
            return taskReward.getRewardType() != 3;
        }
        return false;
    }

    public void showPending(Activity activity) {
        actionQueue.dispatch(activity);
    }

    public void showRewardIfEligible(Activity activity) {
        // If the head is one of the recognised action kinds, the queue is dispatched. Otherwise,
        // when the histatus flag is set, a reward of 5 with type 3 is attempted and the queue is
        // dispatched; that reward is only queued if the package is now installed. getInstance()
        // returns this same object.
        if (topIsNewUserOrDailyNewReward()
                || hasPendingReward()
                || topIsGroupInvite()
                || topIsFailReturn()) {
            getInstance().showPending(activity);
        } else if (isHistatusDownloading()) {
            getInstance().enqueueReward(5, 3);
            getInstance().showPending(activity);
        }
    }

    private boolean topIsNewUserOrDailyNewReward() {
        RewardAction peek = actionQueue.peek();
        return peek instanceof NewUserRewardAction
                || peek instanceof DailyNewRewardAction;
    }

    private boolean topIsGroupInvite() {
        return actionQueue.peek() instanceof WhatsAppJoinAction;
    }

    private boolean topIsFailReturn() {
        return actionQueue.peek() instanceof FailReturnAction;
    }

    private boolean isHistatusDownloading() {
        return UserFlags.isHistatusDownloading();
    }

    private void initActionQueue() {
        actionQueue = new ActionQueue();
        if (UserFlags.isNewUser()) {
            // A brand-new user gets the new-user reward and also has the daily flag cleared, so
            // the daily branch, and the ticker's daily reset, do not fire on top of it.
            actionQueue.enqueue(new NewUserRewardAction(3, true));
            UserFlags.markNotNewUser();
            UserFlags.clearDailyNewUser();
        } else if (UserFlags.isDailyNewUser()) {
            actionQueue.enqueue(new DailyNewRewardAction(3, true));
            UserFlags.clearDailyNewUser();
        } else {
            RewardAction first = actionQueue.takeNext();
            actionQueue.enqueue(first);
        }
    }

    public int getAjaValue() {
        return AajaValueStore.getValue();
    }

    public void setAjaValue(int value) {
        AajaValueStore.setValue(value);
    }

    public void addAjaValue(int ajaValue) {
        AajaValueStore.addValue(ajaValue);
    }

    public void subtractAjaValue(int ajaValue) {
        AajaValueStore.subtractValue(ajaValue);
    }

    private void startCountDown() {
        new CountDownTicker().start();
    }

    private void initGroupPresenter() {
        groupPresenter = new JoinNotificationManager();
    }

    public void bindGroup(GroupBean group) {
        groupPresenter.addGroup(group);
    }

    public void removeGroup(GroupBean group) {
        groupPresenter.scheduleRemoval(group);
    }

    private void initDialogScheduler() {
        dialogScheduler = new DialogScheduler(this);
    }

    public boolean tryShowDialog(Activity activity) {
        // The recall group is still null until its request succeeds.
        return dialogScheduler.tryShow(activity, groupRecall.getGroup());
    }

    @Override
    public void onBackOfferDue(Activity activity) {
        // The back reward carries the recalled group, which is null if no recall request has
        // succeeded yet.
        actionQueue.enqueue(new DailyBackRewardAction(1, false, groupRecall.getGroup()));
        showPending(activity);
    }

    @Override
    public void onBackRemindDue(Activity activity) {
        actionQueue.enqueue(new DailyRemindAction(-1, false));
        showPending(activity);
    }

    public void markBackPriceShown() {
        UserFlags.markDailyBackPrice();
    }

    public void markBackRemindShown() {
        UserFlags.markDailyBackRemind();
    }

    private static class InstanceHolder {
        private static final UserManager INSTANCE = new UserManager();
    }
}
