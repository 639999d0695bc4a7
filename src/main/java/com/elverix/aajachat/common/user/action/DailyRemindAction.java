/*
 * Shows a reminder dialog using the daily-back title and a remind description, with no ticket
 * view. Clicking marks the reminder as shown in UserManager; applyReward is not called, so the
 * balance is unchanged.
 */
package com.elverix.aajachat.common.user.action;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.elverix.aajachat.R;
import com.elverix.aajachat.common.dialog.DialogBuilder;
import com.elverix.aajachat.common.dialog.DialogFactory;
import com.elverix.aajachat.common.dialog.DialogView;
import com.elverix.aajachat.common.user.UserManager;

public class DailyRemindAction extends RewardAction {
    public DailyRemindAction(int rewardAmount, boolean isCurrentValue) {
        super(rewardAmount, isCurrentValue);
    }

    @Override
    public void show(Activity activity) {
        Dialog dialog = DialogFactory.createDialog(activity);
        DialogView dialogView = DialogBuilder.build(
                dialog,
                activity.getResources().getString(R.string.dialog_daily_back_title),
                activity.getResources().getString(R.string.dialog_daily_back_remind_desc),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The reminder is marked only when this listener runs.
                        UserManager.getInstance().markBackRemindShown();
                    }
                }
        );
        DialogFactory.setContent(dialog, dialogView);
        dialog.show();
    }
}
