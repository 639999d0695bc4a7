/*
 * Keeps no state of its own. Each call to tryShow reads the two persistent flags in UserFlags and
 * passes the chosen dialog to the listener, which does the showing. The caller gets a boolean that
 * tells it whether a dialog came up for the back press.
 */
package com.elverix.aajachat.common.user;

import android.app.Activity;

import com.elverix.aajachat.common.bean.GroupBean;

/**
 * Decides which daily-back dialog a back press on the main screen brings up: the offer until the
 * user has answered it, then the reminder until that is confirmed, then none.
 */
class DialogScheduler {
    private DialogListener listener;

    DialogScheduler(DialogListener listener) {
        this.listener = listener;
    }

    /**
     * Returns true when a dialog is brought up. The offer needs the recall group; the actions'
     * buttons set the flags checked here.
     */
    boolean tryShow(Activity activity, GroupBean group) {
        // The offer branch comes first. While the price flag is unset, a null group blocks every
        // dialog, the reminder included, and the result is false.
        if (!UserFlags.isDailyBackPrice()) {
            if (group == null) {
                return false;
            }
            listener.onBackOfferDue(activity);
            return true;
        }
        if (!UserFlags.isDailyBackRemind()) {
            listener.onBackRemindDue(activity);
            return true;
        }
        return false;
    }

    interface DialogListener {
        /**
         * The daily-back offer is due.
         */
        void onBackOfferDue(Activity activity);

        /**
         * The offer has been answered and the reminder is due.
         */
        void onBackRemindDue(Activity activity);
    }
}
