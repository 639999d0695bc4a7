// Stand-in for the maker's library (com.uc.videomaker): the id that per-user daily keys end with.
package com.uc.videomaker.utils;

import com.elverix.aajachat.common.user.account.AccountManager2;

import java.util.Calendar;

public class UserIdUtils {
    /**
     * The current account's user id and the day, which starts at 09:00 when the daily tasks reset,
     * so keys ending with it are per account and per day.
     */
    public static String getUserId() {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.HOUR_OF_DAY, -9);
        return AccountManager2.getInstance().getAccountInfo().mUserId + "_" + day.get(Calendar.YEAR)
                + "_" + day.get(Calendar.DAY_OF_YEAR);
    }
}
