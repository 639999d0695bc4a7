package com.elverix.aajachat.base;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.elverix.aajachat.base.ui.LayoutProvider;

/**
 * Base of every page and presenter. Hosts call the lifecycle hooks under the names their page
 * writes; each hook does nothing here.
 */
public class BasePage implements LayoutProvider {
    protected Context context;
    /**
     * The context as an Activity, or null when the page was built with another context.
     */
    protected Activity activity;

    public BasePage(Context context) {
        this.context = context;
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    /**
     * Null for pages that show nothing, such as the tracking page.
     */
    @Override
    public View getView() {
        return null;
    }

    public void init() {
    }

    public void start() {
    }

    public void onCreate() {
    }

    public void onStart() {
    }

    public void loadInitialPage() {
    }

    public void resume() {
    }

    public void onResume() {
    }

    public void onShow() {
    }

    public void pause() {
    }

    public void onPause() {
    }

    public void onHide() {
    }

    public void destroy() {
    }

    public void onDestroy() {
    }

    public void onStop() {
    }

    public void cancelLoading() {
    }
}
