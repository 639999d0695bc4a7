/*
 * Keeps task-center progress in shared preferences through PrefsUtils, using the application
 * context so callers pass none. Share count, ad-watch count, the remind flag and the download flag
 * use keys ending in the current user id, so each user keeps separate values. The lock-app and
 * info-complete keys carry no id, so every user on the device shares them. Counts default to 0 and
 * flags to false when nothing is stored.
 */
package com.elverix.aajachat.business.taskcenter;

import com.uc.videomaker.utils.UserIdUtils;
import com.uc.videomaker.utils.prefs.PrefsUtils;
import com.elverix.aajachat.base.AajaChatApplication;

public class DailyTaskStore {

    public static int getDailyShareCount() {
        return PrefsUtils.get(AajaChatApplication.getAppContext(), "daily_task_share_link_" + UserIdUtils.getUserId(), 0);
    }

    public static void incrementDailyShareCount() {
        // Reads and then writes. With nothing stored, the first call writes 1, and a stored 2
        // becomes 3. This key must match the getter's key exactly, or the count starts again from
        // 0.
        int count = getDailyShareCount();
        count++;
        PrefsUtils.put(AajaChatApplication.getAppContext(), "daily_task_share_link_" + UserIdUtils.getUserId(), count);
    }

    public static boolean isDailyRemindSet() {
        return PrefsUtils.get(AajaChatApplication.getAppContext(), "daily_task_remind_" + UserIdUtils.getUserId(), false);
    }

    public static void markDailyRemindSet() {
        // Only true is ever written; nothing in this class sets the flag back to false.
        PrefsUtils.put(AajaChatApplication.getAppContext(), "daily_task_remind_" + UserIdUtils.getUserId(), true);
    }

    public static int getDailyWatchAdCount() {
        return PrefsUtils.get(AajaChatApplication.getAppContext(), "daily_task_watch_ad_" + UserIdUtils.getUserId(), 0);
    }

    public static void incrementDailyWatchAdCount() {
        int count = getDailyWatchAdCount();
        count++;
        PrefsUtils.put(AajaChatApplication.getAppContext(), "daily_task_watch_ad_" + UserIdUtils.getUserId(), count);
    }

    public static boolean isTaskLockApp() {
        return PrefsUtils.get(AajaChatApplication.getAppContext(), "task_lock_app", false);
    }

    public static void markTaskLockApp() {
        PrefsUtils.put(AajaChatApplication.getAppContext(), "task_lock_app", true);
    }

    public static boolean isDownloadHistatusTaskDone() {
        return PrefsUtils.get(AajaChatApplication.getAppContext(), "task_download_histatus_" + UserIdUtils.getUserId(), false);
    }

    public static void markDownloadHistatusTaskDone() {
        PrefsUtils.put(AajaChatApplication.getAppContext(), "task_download_histatus_" + UserIdUtils.getUserId(), true);
    }

    public static boolean isInfoComplete() {
        return PrefsUtils.get(AajaChatApplication.getAppContext(), "is_info_complete", false);
    }

    public static void markInfoComplete() {
        PrefsUtils.put(AajaChatApplication.getAppContext(), "is_info_complete", true);
    }
}
