/*
 * When WhatsApp is installed, shows a join dialog half a second later on ThreadManager thread 2,
 * whose listener handles a failed join. The first failure for the current user id is counted in
 * prefs and queues a fail return; later failures skip both steps. The listener then either opens
 * LockAppActivity with the group or, when already inside it, asks UserManager to show its pending
 * item. applyReward is not called here.
 */
package com.elverix.aajachat.common.user.action;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.uc.videomaker.utils.UserIdUtils;
import com.uc.videomaker.utils.app.PackageUtils;
import com.uc.videomaker.utils.prefs.PrefsUtils;
import com.uc.videomaker.utils.thread.task.ThreadManager;
import com.elverix.aajachat.base.AajaChatApplication;
import com.elverix.aajachat.business.lockapp.LockAppActivity;
import com.elverix.aajachat.common.bean.GroupBean;
import com.elverix.aajachat.common.dialog.DialogBuilder;
import com.elverix.aajachat.common.dialog.DialogFactory;
import com.elverix.aajachat.common.dialog.DialogView;
import com.elverix.aajachat.common.navigation.ActivityNavigator;
import com.elverix.aajachat.common.user.UserManager;

public class WhatsAppJoinAction extends RewardAction {
    private GroupBean group;

    public WhatsAppJoinAction(GroupBean groupBean, int rewardAmount, boolean isCurrentValue) {
        super(rewardAmount, isCurrentValue);
        group = groupBean;
    }

    @Override
    public void show(final Activity activity) {
        // Without the package, the method returns without showing anything.
        if (!PackageUtils.isAppInstalled(activity, "com.whatsapp")) {
            return;
        }

        ThreadManager.postDelayed(2, new Runnable() {
            @Override
            public void run() {
                Dialog dialog = DialogFactory.createDialog(activity);
                DialogView dialogView = DialogBuilder.build(
                        dialog, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The failure is recorded and the fail return queued only on the
                                // first failure for this user id.
                                if (getFailCount() < 1) {
                                    recordFailure();
                                    UserManager.getInstance().enqueueFailReturn();
                                }
                                // From LockAppActivity itself, the pending item is shown instead,
                                // so the activity is not opened again from inside itself.
                                if (!(activity instanceof LockAppActivity)) {
                                    ActivityNavigator.openLockApp(activity, group, 2);
                                } else {
                                    UserManager.getInstance().showPending(activity);
                                }
                            }
                        }
                );
                DialogFactory.setContent(dialog, dialogView);
                dialog.show();
            }
        }, 500L);
    }

    /**
     * A read, increment and write on a key suffixed with the user id, so each id keeps its own
     * count; for example, 0 becomes 1.
     */
    private void recordFailure() {
        int count = PrefsUtils.get(AajaChatApplication.getAppContext(), "daily_group_add_fail_" + UserIdUtils.getUserId(), 0);
        PrefsUtils.put(AajaChatApplication.getAppContext(), "daily_group_add_fail_" + UserIdUtils.getUserId(), ++count);
    }

    private int getFailCount() {
        // Defaults to 0 when the key is absent, which lets the first failure through the check in
        // the listener.
        return PrefsUtils.get(AajaChatApplication.getAppContext(), "daily_group_add_fail_" + UserIdUtils.getUserId(), 0);
    }
}
