/*
 * Gives one shared instance whose onExit finishes every activity listed by ActivityTracker. The
 * InstanceHolder class creates that instance lazily and thread-safely, since the JVM initialises
 * the holder on the first getInstance call.
 */
package com.elverix.aajachat.common.exit;

import android.app.Activity;

import com.elverix.aajachat.base.ActivityTracker;

import java.util.ArrayList;

/**
 * Singleton that closes the app by finishing every activity the tracker holds.
 */
public class ExitManager {

    private ExitManager() {

    }

    public static ExitManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Works on a copy, because the tracker's live list shrinks as the activities are destroyed.
     */
    public void onExit() {
        for (Activity activity : new ArrayList<>(ActivityTracker.getActivities())) {
            activity.finish();
        }
    }

    private static class InstanceHolder {
        private static final ExitManager INSTANCE = new ExitManager();
    }
}
