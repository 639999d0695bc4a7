// Stand-in for the maker's library (com.uc.videomaker): posts work to a thread by type.
package com.uc.videomaker.utils.thread.task;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * Type 1 runs on one background thread, type 2 on the main thread.
 */
public class ThreadManager {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Handler background;

    private static synchronized Handler handler(int type) {
        if (type == 2) {
            return MAIN;
        }
        // A task that throws ends the thread; the next post starts a new one.
        if (background == null || !background.getLooper().getThread().isAlive()) {
            HandlerThread thread = new HandlerThread("background");
            thread.start();
            background = new Handler(thread.getLooper());
        }
        return background;
    }

    public static void post(int type, Runnable task) {
        handler(type).post(task);
    }

    public static void postDelayed(int type, Runnable task, long delayMillis) {
        handler(type).postDelayed(task, delayMillis);
    }

    /**
     * Drops the task's pending posts on both threads.
     */
    public static void remove(Runnable task) {
        MAIN.removeCallbacks(task);
        handler(1).removeCallbacks(task);
    }
}
