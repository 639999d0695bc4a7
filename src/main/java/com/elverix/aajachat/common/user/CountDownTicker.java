/*
 * A self-reposting task runs about once a second on ThreadManager queue 2. Each run computes the
 * milliseconds left until TaskCenterHelper's next remind time and broadcasts that figure. It also
 * applies a one-time daily reset while the per-user daily flag is set.
 */
package com.elverix.aajachat.common.user;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.uc.videomaker.utils.thread.task.ThreadManager;
import com.elverix.aajachat.base.AajaChatApplication;
import com.elverix.aajachat.business.taskcenter.TaskCenterHelper;

import java.util.concurrent.TimeUnit;

/**
 * 负责通知计时器的更新
 */
class CountDownTicker {
    private Runnable ticker = new Runnable() {
        @Override
        public void run() {
            long countDown = TaskCenterHelper.getNextRemindTime() - System.currentTimeMillis();
            // The condition holds only while more than 23 h 59 min (86,340,000 ms) remain. For
            // example, 86,370,000 ms left passes the check and 86,000,000 does not. Because the
            // flag is cleared inside the branch, the reset to 3 and the daily broadcast happen
            // once until the flag reads true again.
            if (countDown > TimeUnit.HOURS.toMillis(24) - TimeUnit.MINUTES.toMillis(1) && UserFlags.isDailyNewUser()) {
                UserFlags.clearDailyNewUser();
                AajaValueStore.setValue(3);
                broadcastDailyCountDown();
            }
            broadcastSecondCountDown(countDown);
            // The task re-posts itself, so ticking continues indefinitely, with each run about 1 s
            // after the previous one finished.
            ThreadManager.postDelayed(2, this, 1000L);
        }
    };

    void start() {
        ThreadManager.postDelayed(2, ticker, 1000L);
    }

    private void broadcastDailyCountDown() {
        Intent intent = new Intent("com.elverix_aajachat.daily_count_down");
        LocalBroadcastManager.getInstance(AajaChatApplication.getAppContext())
                .sendBroadcast(intent);
    }

    private void broadcastSecondCountDown(long countdown) {
        Intent intent = new Intent("com.elverix.aajachat.second_count_down");
        // The value is negative once the remind time has passed.
        intent.putExtra("count_down_duration", countdown);
        LocalBroadcastManager.getInstance(AajaChatApplication.getAppContext())
                .sendBroadcast(intent);
    }
}
