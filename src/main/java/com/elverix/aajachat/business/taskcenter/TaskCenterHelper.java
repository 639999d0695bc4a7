/*
 * Static helpers for the task center: dialogs, a tips label, factories for task rows and a
 * reminder-time calculation. Each create…Task method fills a new TaskItem with a fixed index,
 * icon, target and reward. It takes progress from DailyTaskStore or a constant and keeps the
 * caller's click listener, so the caller decides what a tap does. The remind dialog asks for
 * calendar permission, adds an event at the time from getNextRemindTime, and records success in
 * DailyTaskStore, where later progress reads see it.
 */
package com.elverix.aajachat.business.taskcenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.uc.videomaker.utils.permission.PermissionCallback;
import com.uc.videomaker.utils.permission.PermissionConstants;
import com.uc.videomaker.utils.permission.PermissionManager;
import com.uc.videomaker.widget.toast.ToastUtils;
import com.elverix.aajachat.R;
import com.elverix.aajachat.common.calendar.CalendarReminder;
import com.elverix.aajachat.common.dimen.Dimens;
import com.elverix.aajachat.common.dialog.DialogBuilder;
import com.elverix.aajachat.common.dialog.DialogFactory;

import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class TaskCenterHelper {

    public static void showSimpleDialog(final Context context) {
        Dialog dialog = DialogFactory.createDialog(context);
        DialogFactory.setContent(dialog, DialogBuilder.build(dialog));
        dialog.show();
    }

    public static void showRemindDialog(final Context context) {
        Dialog dialog = DialogFactory.createDialog(context);
        DialogFactory.setContent(dialog, DialogBuilder.build(dialog, context.getResources().getString(R.string.dialog_remind_desc), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast requires the dialog's context to be an Activity, because the permission
                // request goes through it.
                PermissionManager.getInstance().request((Activity) context,
                        PermissionConstants.CALENDAR, new PermissionCallback() {
                            @Override
                            public void onGranted() {
                                // The event time is computed when permission is granted, not when
                                // the dialog opened. The remind flag is stored only if the insert
                                // reports success, but a toast appears for either outcome.
                                boolean success = CalendarReminder.insertEvent(context, getNextRemindTime());
                                if (success) {
                                    DailyTaskStore.markDailyRemindSet();
                                }
                                ToastUtils.show(context, success ? R.string.remind_set_success : R.string.remind_set_fail);
                            }

                            // A denial does nothing: no flag is stored and no toast is shown.
                            @Override
                            public void onDenied(String[] deniedPermissions) {

                            }
                        });
            }
        }));
        dialog.show();
    }

    public static TextView createTipsView(Context context) {
        // Returns the label unattached for the caller to add to a layout. All four sides are
        // padded by marginNormal.
        TextView tips = new TextView(context);
        tips.setBackgroundColor(Color.WHITE);
        tips.setText(context.getResources().getString(R.string.task_center_tips));
        tips.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        tips.setTextColor(Dimens.textGrayColor);
        tips.setPadding(Dimens.marginNormal, Dimens.marginNormal, Dimens.marginNormal, Dimens.marginNormal);
        return tips;
    }

    /**
     * Progress is the stored share count, which is also formatted into the description. Reaching 5
     * gives reward 1.
     */
    public static TaskItem createInviteFriendsTask(Context context, View.OnClickListener clickListener) {
        TaskItem inviteTask = new TaskItem();
        inviteTask.index = 0;
        inviteTask.icon = "\ue629";
        inviteTask.progress = DailyTaskStore.getDailyShareCount();
        // The format gets the raw count, so 2 shared links gives progress 2 against the target of
        // 5.
        inviteTask.description = String.format(context.getResources().getString(R.string.task_invite_friends_desc), inviteTask.progress);
        inviteTask.target = 5;
        inviteTask.reward = 1;
        inviteTask.clickListener = clickListener;
        inviteTask.actionTextRes = R.string.remind;
        return inviteTask;
    }


    public static TaskItem createWatchAdTask(Context context, View.OnClickListener clickListener) {
        TaskItem adTask = new TaskItem();
        adTask.index = 1;
        adTask.icon = "\ue62d";
        // Progress is the stored ad-watch count, also formatted into the text. For example, 2
        // watched against target 3 reads as 2 of 3, with a reward of 1.
        adTask.progress = DailyTaskStore.getDailyWatchAdCount();
        adTask.description = String.format(context.getResources().getString(R.string.task_watch_ad_desc), adTask.progress);
        adTask.target = 3;
        adTask.reward = 1;
        adTask.clickListener = clickListener;
        adTask.actionTextRes = R.string.remind;
        return adTask;
    }

    public static TaskItem createRegisterTask(Context context, View.OnClickListener clickListener) {
        TaskItem registerTask = new TaskItem();
        registerTask.index = 6;
        registerTask.icon = "\ue645";
        // Progress is fixed at 0 against target 1, so this item never starts complete. The reward
        // is 3.
        registerTask.progress = 0;
        registerTask.description = context.getResources().getString(R.string.task_register);
        registerTask.target = 1;
        registerTask.reward = 3;
        registerTask.clickListener = clickListener;
        registerTask.actionTextRes = R.string.remind;
        return registerTask;
    }

    public static TaskItem createInfoCompleteTask(Context context, View.OnClickListener clickListener) {
        TaskItem infoTask = new TaskItem();
        infoTask.index = 7;
        infoTask.icon = "\ue644";
        // Progress is fixed at 0 against target 1, with a reward of 3. The description takes no
        // format argument.
        infoTask.progress = 0;
        infoTask.description = context.getResources().getString(R.string.task_info_complete);
        infoTask.target = 1;
        infoTask.reward = 3;
        infoTask.clickListener = clickListener;
        infoTask.actionTextRes = R.string.remind;
        return infoTask;
    }

    public static TaskItem createLockAppTask(Context context, View.OnClickListener clickListener) {
        TaskItem lockAppTask = new TaskItem();
        lockAppTask.index = 2;
        lockAppTask.icon = "\ue62c";
        // The shared lock-app flag maps to 1 or 0, so once it is set, progress equals the target
        // of 1. This is the only factory that uses look_again as its action text.
        lockAppTask.progress = DailyTaskStore.isTaskLockApp() ? 1 : 0;
        lockAppTask.description = context.getResources().getString(R.string.task_lock_app_desc);
        lockAppTask.target = 1;
        lockAppTask.reward = 1;
        lockAppTask.clickListener = clickListener;
        lockAppTask.actionTextRes = R.string.look_again;
        return lockAppTask;
    }

    public static TaskItem createDownloadTask(Context context, View.OnClickListener clickListener) {
        TaskItem downloadTask = new TaskItem();
        downloadTask.index = 3;
        downloadTask.icon = "\ue62b";
        // Only 0 or 1 can be formatted into the description, because progress comes from a flag.
        downloadTask.progress = DailyTaskStore.isDownloadHistatusTaskDone() ? 1 : 0;
        downloadTask.description = String.format(context.getResources().getString(R.string.task_download_histatus_desc), downloadTask.progress);
        // Target 1 with reward 5. Progress reaches 1 only after the per-user download flag is
        // marked.
        downloadTask.target = 1;
        downloadTask.reward = 5;
        downloadTask.clickListener = clickListener;
        downloadTask.actionTextRes = R.string.remind;
        return downloadTask;
    }

    //充值1000任务
    public static TaskItem createPay1000Task(Context context, View.OnClickListener clickListener) {
        TaskItem payTask = new TaskItem();
        payTask.index = 4;
        payTask.icon = "\ue62a";
        payTask.progress = 0;
        payTask.description = context.getResources().getString(R.string.task_pay_1000_desc);
        // Both pay tasks set target 0 and no action text, and their progress is fixed at 0. The
        // reward is 10 here and 100 in createPay9000Task.
        payTask.target = 0;
        payTask.reward = 10;
        payTask.clickListener = clickListener;
        return payTask;
    }

    //充值9000任务
    public static TaskItem createPay9000Task(Context context, View.OnClickListener clickListener) {
        // Same shape as createPay1000Task, differing only in index, description and a reward of
        // 100.
        TaskItem payTask = new TaskItem();
        payTask.index = 5;
        payTask.icon = "\ue62a";
        payTask.progress = 0;
        payTask.description = context.getResources().getString(R.string.task_pay_9000_desc);
        payTask.target = 0;
        payTask.reward = 100;
        payTask.clickListener = clickListener;
        return payTask;
    }

    public static long getNextRemindTime() {
        Date currentDate = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentDate);
        // Picks today's 9:00 if it is still before 9, otherwise tomorrow's. At 08:30 daysToAdd is
        // 0, giving 09:00 today; at 09:00 or 14:10 it is 1, giving 09:00 the next day.
        // Calendar.add rolls over month and year ends.
        int daysToAdd = calendar.get(Calendar.HOUR_OF_DAY) >= 9 ? 1 : 0;
        calendar.add(Calendar.DATE, daysToAdd);
        calendar.set(Calendar.HOUR_OF_DAY, 9);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static int randomFlag() {
        // nextInt(100) returns 0 to 99. The 50 values from 50 to 99 give 1 and the other 50 give
        // 0, so 73 gives 1 and 12 gives 0, and each outcome is equally likely.
        return new Random().nextInt(100) >= 50 ? 1 : 0;
    }
}
