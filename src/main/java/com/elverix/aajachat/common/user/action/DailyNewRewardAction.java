/*
 * Credits the daily new reward at once and shows a dialog announcing it one second later on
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

public class DailyNewRewardAction extends RewardAction {
    public DailyNewRewardAction(int rewardAmount, boolean isCurrentValue) {
        super(rewardAmount, isCurrentValue);
    }

    @Override
    public void show(final Activity activity) {
        // The dialog waits 1000 ms but applyReward runs immediately, so the balance changes before
        // the dialog appears.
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
                activity.getResources().getString(R.string.dialog_daily_new_rewards_title),
                String.format(activity.getResources().getString(R.string.dialog_daily_new_rewards_desc)),
                new TicketCountView(activity, rewardAmount),
                null
        );
        DialogFactory.setContent(dialog, dialogView);
        dialog.show();
    }
}
