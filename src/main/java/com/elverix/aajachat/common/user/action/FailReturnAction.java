/*
 * Shows the fail-return dialog half a second later on ThreadManager thread 2, and credits the
 * reward in the same runnable after the dialog is shown.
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

public class FailReturnAction extends RewardAction {
    public FailReturnAction(int rewardAmount, boolean isCurrentValue) {
        super(rewardAmount, isCurrentValue);
    }

    @Override
    public void show(final Activity activity) {
        // Unlike the daily new reward, applyReward runs inside the delayed task, so no reward
        // lands unless that task runs.
        ThreadManager.postDelayed(2, new Runnable() {
            @Override
            public void run() {
                Dialog dialog = DialogFactory.createDialog(activity);
                DialogView dialogView = DialogBuilder.build(
                        dialog,
                        activity.getResources().getString(R.string.dialog_fail_return_title),
                        String.format(activity.getResources().getString(R.string.dialog_fail_return_desc)),
                        new TicketCountView(activity, rewardAmount),
                        null
                );
                DialogFactory.setContent(dialog, dialogView);
                dialog.show();
                applyReward();
            }
        }, 500L);
    }
}
