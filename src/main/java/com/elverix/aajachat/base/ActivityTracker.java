/*
 * Watches the lifecycle of each activity once register has run. It keeps a list of activities that
 * have been created and not yet destroyed, and a count of activities that have been started and
 * not yet stopped. Each ForegroundListener in the list is told when the count leaves zero (the app
 * comes to the foreground) and when it drops back to zero (the app goes to the background).
 * register needs AajaChatApplication's context to be set first, and each call adds another set of
 * callbacks.
 */
package com.elverix.aajachat.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class ActivityTracker {

    /**
     * Holds activities in creation order. getActivities returns this same list, so callers see
     * later changes to it.
     */
    private static List<Activity> activities = new ArrayList<>();
    private static int startedCount;
    private static final List<ForegroundListener> listeners = new ArrayList<>();

    public static void register() {

        // A null result here means AajaChatApplication has not stored its context yet, and the
        // call throws.
        Application app = (Application) (AajaChatApplication.getAppContext());
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks(){

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {

                // Listeners are checked before the increment, so only the start that moves the
                // count from 0 to 1 fires onForeground. When activity A opens B, B starts (count
                // 2) before A stops (back to 1), so no event fires.
                if (startedCount <= 0) {
                    synchronized (listeners) {
                        for (ForegroundListener listener : listeners) {
                            listener.onForeground(activity);
                        }
                    }
                }

                startedCount++;

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                // The count is decremented first. When it reaches 0, every started activity has
                // stopped, and onBackground receives the activity that stopped last.
                startedCount--;
                if (startedCount <= 0) {
                    synchronized (listeners) {
                        for (ForegroundListener listener : listeners) {
                            listener.onBackground(activity);
                        }
                    }
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });
    }

    public interface ForegroundListener {

        void onForeground(Activity activity);

        void onBackground(Activity activity);
    }

    public static List<Activity> getActivities() {
        return activities;
    }

}
