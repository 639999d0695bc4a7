/*
 * Runs the one-time start-up chain in a fixed order on the calling thread: paths, device
 * parameters, account, ad config, then the icon typeface. The device parameters are gathered on a
 * background task that the chain waits for. A synchronized guard keyed on the application context
 * makes repeat calls return at once.
 */
package com.elverix.aajachat.common.startup;

import android.app.Activity;
import android.content.Context;

import com.uc.videomaker.utils.thread.task.ThreadManager;
import com.elverix.aajachat.base.AajaChatApplication;
import com.elverix.aajachat.common.ad.AdConfig;
import com.elverix.aajachat.common.config.AppParams;
import com.elverix.aajachat.common.config.PathConfig;
import com.elverix.aajachat.common.ui.ViewStyles;
import com.elverix.aajachat.common.user.account.AccountManager2;

import java.util.concurrent.FutureTask;

/**
 * App-wide start-up. Both the application and the main screen call init; only the first call for
 * an application does the work.
 */
public class AppInitializer {
    /**
     * Compared by identity with the current application context, and null until the first init.
     */
    private static Context initializedContext;

    /**
     * Paths come first, as the account file lives under them. The account is loaded on the calling
     * thread so that it is in place before any screen reads it.
     */
    public static synchronized void init() {
        if (initializedContext == AajaChatApplication.getAppContext()) {
            return;
        }
        // Set before the work starts, so if a later step throws, the context still counts as
        // initialised and the next call skips everything.
        initializedContext = AajaChatApplication.getAppContext();

        PathConfig.initPaths();
        // Device parameters are gathered in the background, as the advertising id can't be read
        // on the main thread, and load() waits for them: its dmp id request sends them.
        FutureTask<Void> params = new FutureTask<>(new Runnable() {
            @Override
            public void run() {
                AppParams.init();
            }
        }, null);
        ThreadManager.post(1, params);
        try {
            // Blocks the caller until AppParams.init finishes. A failure inside it is only
            // printed, and load() runs anyway.
            params.get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        AccountManager2.getInstance().load();
        AdConfig.init();
        ViewStyles.loadIconTypeface();
    }

    /**
     * Called each time the main screen's window gains or loses focus. Everything is set up in
     * init, so nothing is left to do here.
     */
    public static void onWindowFocus(Activity activity) {
    }
}
