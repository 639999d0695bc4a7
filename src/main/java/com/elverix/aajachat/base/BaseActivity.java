/*
 * Base for the app's activities. It styles the status bar on create, reports resume and pause to
 * analytics, and passes permission results to PermissionManager. After each setContentView variant
 * it sets the page background colour and makes the new root view fit system windows.
 */
package com.elverix.aajachat.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.uc.videomaker.utils.permission.PermissionManager;
import com.uc.videomaker.utils.screen.StatusBarHelper;
import com.umeng.analytics.MobclickAgent;
import com.elverix.aajachat.common.res.Dimens;

public class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.apply(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        // Analytics pause is reported before super.onPause, mirroring onResume, which reports
        // after super.
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        applyDefaultStyle();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        applyDefaultStyle();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        applyDefaultStyle();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each permission result for this activity goes on to PermissionManager after the
        // framework has handled it.
        PermissionManager.getInstance().handleResult(this, requestCode, permissions, grantResults);
    }

    public void setPageBackgroundColor(int color) {
        // android.R.id.content is the FrameLayout that holds the content set by setContentView;
        // the cast relies on that.
        FrameLayout content = (FrameLayout) findViewById(android.R.id.content);
        content.setBackgroundColor(color);
    }


    /**
     * Runs only after super.setContentView, because the root child it changes exists only then.
     */
    private void applyDefaultStyle() {
        setPageBackgroundColor(Dimens.PAGE_BACKGROUND);
        fitContentToSystemWindows();
    }

    private void fitContentToSystemWindows() {
        FrameLayout content = (FrameLayout) findViewById(android.R.id.content);
        // Child 0 is the view just passed to setContentView. Without it the result is null and the
        // next line throws.
        View rootView = content.getChildAt(0);
        rootView.setFitsSystemWindows(true);
    }
}
