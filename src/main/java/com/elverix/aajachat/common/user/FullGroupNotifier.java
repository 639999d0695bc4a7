/*
 * Posts a one-off, high-priority notice that a group is full, with the work done on ThreadManager
 * thread 1. showFullNotification builds a notification on channel "2" and picks a per-group id
 * from the static map. It loads the group cover through a blocking Glide call, falling back to the
 * launcher icon, and swaps in a custom RemoteViews layout before notifying. Tapping the notice
 * opens LockAppActivity with the group attached as an extra. The id map and counter are static, so
 * ids last as long as the process and are shared by every call.
 */
package com.elverix.aajachat.common.user;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.bumptech.glide.Glide;
import com.uc.videomaker.utils.thread.task.ThreadManager;
import com.elverix.aajachat.R;
import com.elverix.aajachat.base.AajaChatApplication;
import com.elverix.aajachat.business.lockapp.LockAppActivity;
import com.elverix.aajachat.common.bean.GroupBean;
import com.elverix.aajachat.common.dimen.Dimens;

import java.util.HashMap;
import java.util.Map;

class FullGroupNotifier {
    /**
     * Starts at 2, so group notices stay clear of id 1, the id JoinNotificationManager uses for
     * its ongoing notification.
     */
    private static int nextNotificationId = 2;
    /**
     * Keyed by group name, not by bean identity, so two beans with the same name share one id and
     * replace each other's notice; nothing here removes entries.
     */
    private static Map<String, Integer> notificationIds = new HashMap<>();

    public static void showFullNotification(NotificationManager notificationManager, GroupBean group) {
        // Runs off the caller's thread because loadCoverBitmap blocks on Glide's get() until the
        // image is ready.
        ThreadManager.post(1, new Runnable() {
            @Override
            public void run() {
                NotificationCompat.Builder builder = new NotificationCompat.Builder(AajaChatApplication.getAppContext());
                // Channels exist only from API 26; this runs on every call, and re-creating
                // channel "2" with the same id does not add a second channel.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel channel = new NotificationChannel("2",
                            "aajachat_single", NotificationManager.IMPORTANCE_HIGH);
                    notificationManager.createNotificationChannel(channel);
                    builder.setChannelId("2");
                }
                builder.setAutoCancel(true)
                        .setWhen(0L)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setTicker("aajachat join chat result")
                        .setPriority(NotificationCompat.PRIORITY_MAX)
                        .setContentTitle(group.mGroupName + " is full!")
                        .setContentText("we've tried add you in for 999+ times. Do you want to try again?")
                        .setContentIntent(createReopenIntent(group));
                // The same group name always yields the same id, so a second full notice for a
                // group replaces the first.
                int id = getNotificationId(group);
                RemoteViews remoteViews = new RemoteViews(AajaChatApplication.getAppContext().getPackageName(), R.layout.notification);
                remoteViews.setTextViewText(R.id.notification_title, group.mGroupName + " is full!");
                remoteViews.setTextViewText(R.id.notification_desc, "we've tried add you in for 999+ times. Do you want to try again?");
                Bitmap cover = loadCoverBitmap(group);
                if (cover != null) {
                    remoteViews.setImageViewBitmap(R.id.notification_icon, cover);
                } else {
                    remoteViews.setImageViewResource(R.id.notification_icon, R.mipmap.ic_launcher);
                }
                Notification notification = builder.build();
                // contentView is set on the built Notification rather than on the builder, so it
                // replaces whatever layout build() produced.
                notification.contentView = remoteViews;
                notificationManager.notify(id, notification);
            }
        });
    }

    private static PendingIntent createReopenIntent(GroupBean group) {
        Intent intent = new Intent(AajaChatApplication.getAppContext(), LockAppActivity.class);
        TaskStackBuilder.create(AajaChatApplication.getAppContext()).addNextIntentWithParentStack(intent);
        // putExtra only accepts the bean because GroupBean is Serializable or Parcelable; the
        // receiving activity reads these keys.
        intent.putExtra("group_bean", group);
        intent.putExtra("group_info_source", 1);
        // The request code is the current time cut to int, so successive calls usually get
        // distinct PendingIntents instead of FLAG_UPDATE_CURRENT overwriting an earlier one's
        // extras.
        return PendingIntent.getActivity(AajaChatApplication.getAppContext(),
                (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    // Each group keeps its own notification id so several full groups can be shown at once
    private static int getNotificationId(GroupBean group) {
        // The first time a name is seen, it claims the next counter value; for example, the first
        // group gets 2 and the second gets 3. Later calls return the stored id.
        if (!notificationIds.containsKey(group.mGroupName)) {
            notificationIds.put(group.mGroupName, nextNotificationId++);
        }
        return notificationIds.get(group.mGroupName);
    }

    /**
     * Returns null on any exception, such as a bad or null cover URL, an interrupt or a decode
     * error, so the caller falls back to the launcher icon; submit(...).get() blocks until an
     * iconSize-square bitmap is ready.
     */
    private static Bitmap loadCoverBitmap(GroupBean group) {
        try {
            return Glide.with(AajaChatApplication.getAppContext())
                    .asBitmap()
                    .load(group.mGroupCover)
                    .submit(Dimens.iconSize, Dimens.iconSize)
                    .get();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
