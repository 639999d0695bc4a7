/*
 * Shows a dialog, with a ticket view for rewardAmount, right away on the caller's thread when
 * registration is quit. Its confirm listener queues a reward through UserManager and closes the
 * login pages; no reward is applied directly here.
 */
package com.elverix.aajachat.common.user.action;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.elverix.aajachat.R;
import com.elverix.aajachat.business.login.LoginPagesCloser;
import com.elverix.aajachat.common.dialog.DialogBuilder;
import com.elverix.aajachat.common.dialog.DialogFactory;
import com.elverix.aajachat.common.dialog.DialogView;
import com.elverix.aajachat.common.item.TicketCountView;
import com.elverix.aajachat.common.user.UserManager;

public class RegisterQuitAction extends RewardAction {
    public RegisterQuitAction(int rewardAmount, boolean isCurrentValue) {
        super(rewardAmount, isCurrentValue);
    }

    @Override
    public void show(final Activity activity) {
        Dialog dialog = DialogFactory.createDialog(activity);
        DialogView dialogView = DialogBuilder.build(
                dialog,
                activity.getResources().getString(R.string.dialog_register_quit_title),
                activity.getResources().getString(R.string.dialog_register_quit_desc),
                new TicketCountView(activity, rewardAmount),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // This button queues a reward and closes the login screens. The other only
                        // closes this dialog.
                        UserManager.getInstance().enqueueReward(3, 6);
                        LoginPagesCloser.closeLoginPages();
                    }
                },
                null
        );
        DialogFactory.setContent(dialog, dialogView);
        dialog.show();
    }
}
