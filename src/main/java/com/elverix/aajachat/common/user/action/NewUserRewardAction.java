/*
 * Credits the new-user reward at once and shows a dialog announcing it one second later on
 * ThreadManager thread 2.
 */
package com.elverix.aajachat.common.user.action;

import android.app.Activity;
import android.app.Dialog;

import com.uc.videomaker.utils.thread.task.ThreadManager;
import com.elverix.aajachat.R;
import com.elverix.aajachat.common.dialog.DialogBuilder;
import com.elverix.aajachat.common.dialog.DialogFactory;
import com.elverix.aajachat.common.dialog.DialogView;
import com.elverix.aajachat.common.item.TicketCountView;

public class NewUserRewardAction extends RewardAction {
    public NewUserRewardAction(int amount, boolean isCurrentValue) {
        super(amount, isCurrentValue);
    }

    @Override
    public void show(final Activity activity) {
        // The dialog is delayed by 1000 ms while applyReward below runs straight away, so the
        // credit comes first.
        ThreadManager.postDelayed(2, new Runnable() {
            @Override
            public void run() {
                showDialog(activity);
            }
        }, 1000L);
        applyReward();
    }

    private void showDialog(Activity activity) {
        Dialog dialog = DialogFactory.createDialog(activity);
        DialogView dialogView = DialogBuilder.build(
                dialog,
                activity.getResources().getString(R.string.dialog_new_user_rewards_title),
                String.format(activity.getResources().getString(R.string.dialog_new_user_rewards_desc), rewardAmount, rewardAmount * 100, rewardAmount),
                new TicketCountView(activity, rewardAmount),
                null
        );
        DialogFactory.setContent(dialog, dialogView);
        dialog.show();
    }
}
