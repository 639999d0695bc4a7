/*
 * Static accessors for boolean flags kept in preferences. Some keys are global, and others end
 * with the current user id so each user keeps separate values. The new-user and daily-new-user
 * flags default to true; all the others default to false.
 */
package com.elverix.aajachat.common.user;

import com.uc.videomaker.utils.UserIdUtils;
import com.uc.videomaker.utils.prefs.PrefsUtils;
import com.elverix.aajachat.base.AajaChatApplication;

class UserFlags {
    static boolean isNewUser() {
        return PrefsUtils.get(AajaChatApplication.getAppContext(), "app_new_user", true);
    }

    static void markNotNewUser() {
        PrefsUtils.put(AajaChatApplication.getAppContext(), "app_new_user", false);
    }

    static boolean isDailyNewUser() {
        // The key is built from UserIdUtils.getUserId on every call. After the id changes, the
        // flag is read for the new user and starts at its default of true.
        return PrefsUtils.get(AajaChatApplication.getAppContext(), "daily_new_user_" + UserIdUtils.getUserId(), true);
    }

    static void clearDailyNewUser() {
        PrefsUtils.put(AajaChatApplication.getAppContext(), "daily_new_user_" + UserIdUtils.getUserId(), false);
    }

    static boolean isDailyBackPrice() {
        return PrefsUtils.get(AajaChatApplication.getAppContext(), "daily_back_price_" + UserIdUtils.getUserId(), false);
    }

    static void markDailyBackPrice() {
        PrefsUtils.put(AajaChatApplication.getAppContext(), "daily_back_price_" + UserIdUtils.getUserId(), true);
    }

    static boolean isDailyBackRemind() {
        return PrefsUtils.get(AajaChatApplication.getAppContext(), "daily_back_remind_" + UserIdUtils.getUserId(), false);
    }

    static void markDailyBackRemind() {
        PrefsUtils.put(AajaChatApplication.getAppContext(), "daily_back_remind_" + UserIdUtils.getUserId(), true);
    }

    static boolean isHistatusDownloading() {
        // Unlike the daily flags, this key has no user id suffix, so one value is shared by every
        // user on the device.
        return PrefsUtils.get(AajaChatApplication.getAppContext(), "task_download_histatus_state", false);
    }

    static void markHistatusDownloading() {
        PrefsUtils.put(AajaChatApplication.getAppContext(), "task_download_histatus_state", true);
    }

    static void clearHistatusDownloading() {
        PrefsUtils.put(AajaChatApplication.getAppContext(), "task_download_histatus_state", false);
    }
}
