/*
 * Shows a welcome-back dialog whose content depends on the balance read from UserManager when the
 * dialog is built. With a balance below 1, the dialog offers rewardAmount, credited on click.
 * Otherwise it shows the stored group as a card and offers to spend 1 to join it, queueing an
 * invite and opening the group's mInviteLink3 in WhatsApp. Every click listener here marks the
 * back prize as shown.
 */
package com.elverix.aajachat.common.user.action;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.elverix.aajachat.R;
import com.elverix.aajachat.common.bean.GroupBean;
import com.elverix.aajachat.common.dialog.DialogBuilder;
import com.elverix.aajachat.common.dialog.DialogFactory;
import com.elverix.aajachat.common.dialog.DialogView;
import com.elverix.aajachat.common.item.GroupCardView;
import com.elverix.aajachat.common.item.TicketCountView;
import com.elverix.aajachat.common.navigation.ActivityNavigator;
import com.elverix.aajachat.common.user.UserManager;

public class DailyBackRewardAction extends RewardAction {
    /**
     * The group offered in the branch where the user already has a balance.
     */
    private GroupBean group;

    public DailyBackRewardAction(int rewardAmount, boolean isCurrentValue, GroupBean groupBean) {
        super(rewardAmount, isCurrentValue);
        group = groupBean;
    }

    @Override
    public void show(Activity activity) {
        Dialog dialog = DialogFactory.createDialog(activity);
        DialogFactory.setContent(dialog, buildDialog(dialog));
        dialog.show();
    }

    private DialogView buildDialog(final Dialog dialog) {
        // The balance is read once at build time; a later change does not switch the dialog's
        // branch.
        if (UserManager.getInstance().getAjaValue() < 1) {
            return DialogBuilder.build(
                    dialog,
                    dialog.getContext().getResources().getString(R.string.dialog_daily_back_title),
                    String.format(dialog.getContext().getResources().getString(R.string.dialog_daily_back_rewards_desc), rewardAmount),
                    new TicketCountView(dialog.getContext(), rewardAmount),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Credited here by adding to the balance, not through applyReward, so
                            // the constructor's isCurrentValue flag does not affect this class.
                            UserManager.getInstance().addAjaValue(rewardAmount);
                            UserManager.getInstance().markBackPriceShown();
                        }
                    }
            );
        } else {
            return DialogBuilder.build(
                    dialog,
                    new GroupCardView(dialog.getContext(), group),
                    dialog.getContext().getResources().getString(R.string.dialog_daily_back_title),
                    dialog.getContext().getResources().getString(R.string.dialog_daily_back_retain_desc),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            UserManager.getInstance().markBackPriceShown();
                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            UserManager.getInstance().markBackPriceShown();
                            // One unit is spent before the invite is queued; the branch was chosen
                            // with a balance of at least 1 at build time.
                            UserManager.getInstance().subtractAjaValue(1);
                            UserManager.getInstance().enqueueGroupInvite(group);
                            ActivityNavigator.openWhatsApp(dialog.getContext(), DailyBackRewardAction.this.group.mInviteLink3);
                        }
                    });
        }
    }
}
