/*
 * Allows a group join only after two checks, in this order: at least one ticket from getAjaValue,
 * then WhatsApp installed. Only when both pass does it spend the ticket, queue the invite, bind
 * the group and open the link. Each failed check returns early, so a user with no tickets sees the
 * task center dialog even when WhatsApp is also missing.
 */
package com.elverix.aajachat.common.navigation;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.uc.videomaker.utils.app.PackageUtils;
import com.uc.videomaker.widget.toast.ToastUtils;
import com.elverix.aajachat.R;
import com.elverix.aajachat.common.bean.GroupBean;
import com.elverix.aajachat.common.dialog.DialogBuilder;
import com.elverix.aajachat.common.dialog.DialogFactory;
import com.elverix.aajachat.common.item.EmptyHintView;
import com.elverix.aajachat.common.user.UserManager;

/**
 * Joins a group: one ticket is spent and the group's invite link opens in WhatsApp. The queued
 * join prompt shows when the user comes back, and the join notification counts down meanwhile.
 */
public class GroupChatLauncher {

    /**
     * Without a ticket nothing is spent; a dialog tells the user to earn more in the task center.
     */
    public static void launch(final Context context, GroupBean group) {
        // A value of exactly 1 passes this check and drops to 0 at the subtraction below.
        if (UserManager.getInstance().getAjaValue() < 1) {
            Dialog dialog = DialogFactory.createDialog(context);
            DialogFactory.setContent(dialog, DialogBuilder.build(
                    dialog,
                    context.getResources().getString(R.string.task_center_title),
                    context.getResources().getString(R.string.task_center_tips),
                    new EmptyHintView(context),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ActivityNavigator.openTaskCenter(context);
                        }
                    }));
            dialog.show();
            return;
        }
        // Without WhatsApp only its toast shows; nothing is spent, queued or bound.
        if (!PackageUtils.isAppInstalled(context, "com.whatsapp")) {
            ToastUtils.show(context, R.string.whatsapp_not_install);
            return;
        }

        // The ticket is spent before WhatsApp opens, so it is gone even if the user leaves without
        // joining.
        UserManager.getInstance().subtractAjaValue(1);
        UserManager.getInstance().enqueueGroupInvite(group);
        UserManager.getInstance().bindGroup(group);
        // mInviteLink3 is the same field that ShareHelper.shareGroup shares and ShortcutCreator
        // puts into the shortcut intent.
        ActivityNavigator.openWhatsApp(context, group.mInviteLink3);
    }
}
