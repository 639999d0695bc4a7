/*
 * Finishes the login-flow activities at the top of the tracked activity list, walking down from
 * the last entry.
 */
package com.elverix.aajachat.business.login;

import android.app.Activity;

import com.elverix.aajachat.base.ActivityTracker;
import com.elverix.aajachat.business.login.infofirst.InfoFirstActivity;
import com.elverix.aajachat.business.login.infosecond.InfoSecondActivity;
import com.elverix.aajachat.business.login.landing.LoginLandingActivity;
import com.elverix.aajachat.business.login.verify.LoginVerifyActivity;

import java.util.List;

/**
 * Closes activities that related to login pages.
 */
public class LoginPagesCloser {

    public static void closeLoginPages() {
        List<Activity> activities = ActivityTracker.getActivities();
        // 保留base activity
        for (int index = activities.size() - 1; index > 0; index--) {
            Activity activity = activities.get(index);
            if (activity instanceof LoginLandingActivity
                    || activity instanceof LoginVerifyActivity
                    || activity instanceof InfoFirstActivity
                    || activity instanceof InfoSecondActivity) {
                activity.finish();
            } else {
                break;
            }
        }
    }
}
