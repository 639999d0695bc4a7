/*
 * Drives one ongoing notification under id 1 that cycles through queued groups with a countdown,
 * and falls back to a resident notice when the queue is empty. When addGroup adds the first group,
 * it posts tickRunnable to ThreadManager thread 1. The runnable then reposts itself every second,
 * or after three seconds when the countdown has just wrapped, until the list empties. Each tick
 * checks the current group's attempt count against maxAttempts, redraws the notification and steps
 * the countdown. On a wrap, removals queued through scheduleRemoval are applied and the index
 * moves to the next group, whose attempt count rises by one.
 */
package com.elverix.aajachat.common.user;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.bumptech.glide.Glide;
import com.uc.videomaker.utils.thread.task.ThreadManager;
import com.uc.videomaker.widget.toast.ToastUtils;
import com.elverix.aajachat.R;
import com.elverix.aajachat.base.AajaChatApplication;
import com.elverix.aajachat.business.lockapp.LockAppActivity;
import com.elverix.aajachat.common.bean.GroupBean;
import com.elverix.aajachat.common.config.AppParams;
import com.elverix.aajachat.common.dimen.Dimens;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class JoinNotificationManager {
    /**
     * Position in groups of the group being shown; advanceCountdown and removeFinishedGroups keep
     * it in range.
     */
    private int currentIndex = 0;
    /**
     * One group's cycle shows 5, 4, 3, 2, 1 and 0, one second apart; after the 0 display it wraps
     * to 5, and the next group follows three seconds later.
     */
    private int countdown = 5;
    private NotificationManager notificationManager;
    private NotificationCompat.Builder builder;
    private RemoteViews remoteViews;
    /**
     * The loop body reposts itself. Only one copy should run, and addGroup ensures this by posting
     * it only when the list grows from empty to one entry.
     */
    private Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            // Nothing left to join: stop until addGroup starts the loop again
            if (groups.isEmpty()) {
                return;
            }
            // Must run before tick(), because tick can wrap the countdown and move currentIndex to
            // another group.
            retryOrNotifyFull();
            tick();
            // Longer pause when switching to the next group, one second per countdown step otherwise.
            // A wrap that removed the last group ends the loop here, so addGroup starts the only one.
            if (!groups.isEmpty()) {
                ThreadManager.postDelayed(1, this, countdown == 5 ? 3000L : 1000L);
            }
        }
    };
    /**
     * Groups waiting to be joined, in insertion order; addGroup rejects duplicates, so names here
     * are unique.
     */
    private List<GroupBean> groups = new ArrayList<>();
    /**
     * Groups to drop at the next countdown wrap; an entry whose name is not in groups stays here.
     */
    private List<GroupBean> pendingRemovals = new ArrayList<>();
    /**
     * Countdown cycles completed per group name; set to 0 on add and again after each full notice.
     */
    private Map<String, Integer> joinAttempts = new HashMap<>();

    /**
     * The resident notice is shown at once, so id 1 is visible before any group is added.
     */
    JoinNotificationManager() {
        initNotification();
        showResidentNotification();
    }

    /**
     * If the name is already queued, a toast is shown instead, and that group's attempt count is
     * left unchanged.
     */
    public void addGroup(GroupBean group) {
        if (!containsGroup(group)) {
            groups.add(group);
            joinAttempts.put(group.mGroupName, 0);
            // Size 1 means the list was empty, so the loop had stopped and must be restarted;
            // posting at larger sizes would start a second loop.
            if (groups.size() == 1) {
                ThreadManager.post(1, tickRunnable);
            }
        } else {
            ToastUtils.show(AajaChatApplication.getAppContext(), "already tried to join");
        }
    }

    /**
     * Removal waits for the next countdown wrap in removeFinishedGroups, so the shown group and
     * index do not change mid-countdown.
     */
    public void scheduleRemoval(GroupBean group) {
        pendingRemovals.add(group);
    }

    private void tick() {
        // Setup is retried on each tick in case an earlier attempt failed.
        initNotification();
        if (notificationManager == null || builder == null) {
            return;
        }
        if (!groups.isEmpty()) {
            showJoiningNotification();
            advanceCountdown();
        } else {
            showResidentNotification();
        }
    }

    /**
     * Returns at once when the manager and builder already exist; otherwise it rebuilds them and
     * channel "1". remoteViews is created outside the try, so it exists whenever the method gets
     * past the early return.
     */
    private void initNotification() {
        if (notificationManager != null && builder != null) {
            return;
        }
        try {
            notificationManager = (NotificationManager) AajaChatApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
            builder = new NotificationCompat.Builder(AajaChatApplication.getAppContext());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // A silent channel with no lights, vibration or sound, so the once-a-second
                // updates to id 1 make no noise.
                NotificationChannel channel = new NotificationChannel("1",
                        "aajachat_resident", NotificationManager.IMPORTANCE_HIGH);
                channel.enableLights(false);
                channel.enableVibration(false);
                channel.setVibrationPattern(new long[]{0});
                channel.setSound(null, null);
                notificationManager.createNotificationChannel(channel);
                builder.setChannelId("1");
            }
            // An ongoing, non-auto-cancel notice cannot be swiped away; the placeholder title and
            // text are replaced by the custom layout on every notify.
            builder.setAutoCancel(false)
                    .setOngoing(true)
                    .setWhen(0L)
                    .setTicker("welcome to AajaChat")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setContentTitle("title")
                    .setContentText("content");
        } catch (Exception e) {
            e.printStackTrace();
        }
        remoteViews = new RemoteViews(AajaChatApplication.getAppContext().getPackageName(), R.layout.notification);
    }

    /**
     * Draws the resident state under id 1, replacing any joining notice.
     */
    private void showResidentNotification() {
        builder.setContentIntent(createLockAppIntent());
        remoteViews.setTextViewText(R.id.notification_title, AajaChatApplication.getAppContext().getResources().getString(R.string.resident_notification_title));
        remoteViews.setTextViewText(R.id.notification_desc, AajaChatApplication.getAppContext().getResources().getString(R.string.resident_notification_desc));
        remoteViews.setImageViewResource(R.id.notification_icon, R.mipmap.ic_launcher);
        Notification notification = builder.build();
        notification.contentView = remoteViews;
        notificationManager.notify(1, notification);
    }

    private void showJoiningNotification() {
        // currentIndex must be valid here; tick calls this only when the list is not empty.
        GroupBean group = groups.get(currentIndex);
        try {
            // A blocking Glide load, run on thread 1 with the rest of the tick; if it throws, the
            // icon already in remoteViews stays.
            Bitmap cover = Glide.with(AajaChatApplication.getAppContext())
                    .asBitmap()
                    .load(group.mGroupCover)
                    .submit(Dimens.iconSize, Dimens.iconSize)
                    .get();
            if (cover != null) {
                remoteViews.setImageViewBitmap(R.id.notification_icon, cover);
            } else {
                remoteViews.setImageViewResource(R.id.notification_icon, R.mipmap.ic_launcher);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        remoteViews.setTextViewText(R.id.notification_title, "Joining " + group.mGroupName + " WhatsApp group");
        // Countdown 0 gets its own wording, in place of "After 0 seconds".
        if (countdown > 0) {
            remoteViews.setTextViewText(R.id.notification_desc, "After " + countdown + " seconds, we'll try to add you in");
        } else {
            remoteViews.setTextViewText(R.id.notification_desc, "we are trying to add you in the group");
        }
        builder.setContentIntent(createLockAppIntent());
        Notification notification = builder.build();
        notification.contentView = remoteViews;
        notificationManager.notify(1, notification);
    }

    /**
     * The time-based request code keeps each tick's PendingIntent distinct, as in
     * FullGroupNotifier.
     */
    private PendingIntent createLockAppIntent() {
        Intent intent = new Intent(AajaChatApplication.getAppContext(), LockAppActivity.class);
        TaskStackBuilder.create(AajaChatApplication.getAppContext()).addNextIntentWithParentStack(intent);
        return PendingIntent.getActivity(AajaChatApplication.getAppContext(),
                (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private void advanceCountdown() {
        // The countdown is decremented first, and a result below 0 wraps to 5: 3 becomes 2, while
        // 0 becomes -1 and then 5. Any value other than 5 means no wrap, so nothing else changes.
        countdown = (--countdown >= 0) ? countdown : 5;
        if (countdown != 5) {
            return;
        }
        // Countdown wrapped: drop finished groups and move on to the next one
        removeFinishedGroups();
        if (!groups.isEmpty()) {
            // Pre-increment, then modulo: with three groups, index 2 becomes 0. An index of -1
            // left by removeFinishedGroups becomes 0.
            currentIndex = (++currentIndex) % groups.size();
            // The newly current group gains one attempt per full countdown, so maxAttempts counts
            // cycles, not seconds.
            int attempts = joinAttempts.get(groups.get(currentIndex).mGroupName);
            joinAttempts.put(groups.get(currentIndex).mGroupName, ++attempts);
        } else {
            currentIndex = 0;
            // With the list empty, the index is reset and the resident notice is drawn;
            // tickRunnable then sees an empty list and stops reposting.
            showResidentNotification();
        }
    }

    private void retryOrNotifyFull() {
        // Fires once attempts pass the cap; in debug, where the cap is 3, that is the fourth
        // cycle. The count is then reset, so another full notice needs a fresh run of cycles.
        int attempts = joinAttempts.get(groups.get(currentIndex).mGroupName);
        if (attempts > maxAttempts()) {
            joinAttempts.put(groups.get(currentIndex).mGroupName, 0);
            // Drawn under FullGroupNotifier's per-group id, so it sits beside id 1 instead of
            // replacing it.
            FullGroupNotifier.showFullNotification(notificationManager, groups.get(currentIndex));
        }
    }

    /**
     * The number of countdown cycles allowed before the full notice: 3 when AppParams.debug is
     * set, 450 otherwise.
     */
    private int maxAttempts() {
        return AppParams.debug ? 3 : 450;
    }

    /**
     * Matches by group name only, the same key that joinAttempts and FullGroupNotifier use.
     */
    private boolean containsGroup(GroupBean group) {
        if (groups.isEmpty()) {
            return false;
        }
        for (GroupBean g : groups) {
            if (g.mGroupName.equals(group.mGroupName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * For each pending removal, scans groups by name. A match is dropped from both lists and its
     * attempt count is cleared; an entry with no match stays pending.
     */
    private void removeFinishedGroups() {
        Iterator<GroupBean> removeIt = pendingRemovals.iterator();
        while (removeIt.hasNext()) {
            GroupBean finished = removeIt.next();
            Iterator<GroupBean> groupIt = groups.iterator();
            // index is the position in the list as it stands after earlier removals, so it
            // advances only for entries that are kept.
            int index = 0;
            while (groupIt.hasNext()) {
                GroupBean g = groupIt.next();
                if (finished.mGroupName.equals(g.mGroupName)) {
                    joinAttempts.remove(finished.mGroupName);
                    removeIt.remove();
                    groupIt.remove();
                    // A group at or before the current one moves the next one down a place.
                    if (index <= currentIndex) {
                        // Example: with A, B, C and currentIndex 1 on B, removing A leaves B, C at
                        // index 0, and removing B leaves A, C at index 0. Either way, the
                        // increment in advanceCountdown then lands on C.
                        currentIndex--;
                    }
                } else {
                    index++;
                }
            }
        }
    }
}
