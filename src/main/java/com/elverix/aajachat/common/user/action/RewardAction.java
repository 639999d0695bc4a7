/*
 * Base for dialog-driven rewards: each subclass implements show and decides when, if ever, to call
 * applyReward.
 */
package com.elverix.aajachat.common.user.action;

import android.app.Activity;

import com.elverix.aajachat.common.user.UserManager;

public abstract class RewardAction {
    /**
     * Package-private, so subclasses and their anonymous listeners and runnables read it directly.
     */
    int rewardAmount;
    private boolean isCurrentValue;

    public RewardAction(int amount, boolean isCurrentValue) {
        rewardAmount = amount;
        this.isCurrentValue = isCurrentValue;
    }

    public abstract void show(Activity activity);

    /**
     * When isCurrentValue is true, the balance is replaced by rewardAmount; otherwise rewardAmount
     * is added to it. For example, balance 3 and amount 5 give 5 versus 8.
     */
    void applyReward() {
        if (isCurrentValue) {
            UserManager.getInstance().setAjaValue(rewardAmount);
        } else {
            UserManager.getInstance().addAjaValue(rewardAmount);
        }
    }
}
