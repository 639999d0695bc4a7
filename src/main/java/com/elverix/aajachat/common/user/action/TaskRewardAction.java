/*
 * Rewards a task chosen by rewardType, showing the dialog and crediting rewardAmount half a second
 * later on ThreadManager thread 2. Types 0 to 2 always reward. Type 3 rewards only when the
 * package checked below is installed, and marks that task done. Types 6 and 8 use the register
 * reward text. Type 7 rewards only when the profile is complete and the info task is not yet
 * recorded. Any other type shows nothing and credits nothing.
 */
package com.elverix.aajachat.common.user.action;

import android.app.Activity;
import android.app.Dialog;

import com.uc.videomaker.utils.app.PackageUtils;
import com.uc.videomaker.utils.thread.task.ThreadManager;
import com.elverix.aajachat.R;
import com.elverix.aajachat.business.taskcenter.DailyTaskStore;
import com.elverix.aajachat.common.dialog.DialogBuilder;
import com.elverix.aajachat.common.dialog.DialogFactory;
import com.elverix.aajachat.common.dialog.DialogView;
import com.elverix.aajachat.common.item.TicketCountView;
import com.elverix.aajachat.common.user.account.AccountManager2;

public class TaskRewardAction extends RewardAction {
    private int rewardType;

    public TaskRewardAction(int rewardAmount, boolean isCurrentValue, int rewardType) {
        super(rewardAmount, isCurrentValue);
        this.rewardType = rewardType;
    }

    public int getRewardType() {
        return rewardType;
    }

    @Override
    public void show(Activity activity) {
        switch (rewardType) {
            case 0:
            case 1:
            case 2:
                showTaskRewardDialog(activity);
                break;
            case 3:
                if (PackageUtils.isAppInstalled(activity, "com.uc.videomaker")) {
                    showTaskRewardDialog(activity);
                    // Marked done at once, before the delayed dialog and reward run.
                    DailyTaskStore.markDownloadHistatusTaskDone();
                }
                break;
            case 6:
            case 8:
                showDelayedDialog(activity, R.string.dialog_register_reward_title, R.string.dialog_register_reward_desc);
                break;
            case 7:
                // Checking isInfoComplete and then calling markInfoComplete stops type 7 from
                // rewarding a second time.
                if (AccountManager2.getInstance().isProfileComplete() && !DailyTaskStore.isInfoComplete()) {
                    showTaskRewardDialog(activity);
                    DailyTaskStore.markInfoComplete();
                }
                break;
            default:
                break;
        }
    }

    private void showTaskRewardDialog(final Activity activity) {
        showDelayedDialog(activity, R.string.dialog_task_rewards_title, R.string.dialog_task_rewards_desc);
    }

    /**
     * Shared by every rewarding branch; applyReward runs right after the dialog is shown, inside
     * the same delayed task.
     */
    private void showDelayedDialog(final Activity activity, final int titleRes, final int descRes) {
        ThreadManager.postDelayed(2, new Runnable() {
            @Override
            public void run() {
                Dialog dialog = DialogFactory.createDialog(activity);
                DialogView dialogView = DialogBuilder.build(
                        dialog,
                        activity.getResources().getString(titleRes),
                        activity.getResources().getString(descRes),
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
