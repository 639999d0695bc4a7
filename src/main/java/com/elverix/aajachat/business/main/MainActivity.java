/*
 * Hosts the main screen by handing almost all work to a MainController, whose view becomes the
 * content view. Startup order is theme, super.onCreate, controller creation, app initialization,
 * controller.onStart, then the launch intent is passed on. After that, resume, pause and destroy
 * map to the controller's onShow, onHide and onStop. Back presses go first to the user manager's
 * dialog, then to the controller, and only then to the default. Results for request codes 4 and 5
 * pick a tab based on the login state at that moment.
 */
package com.elverix.aajachat.business.main;

import android.content.Intent;
import android.os.Bundle;

import com.elverix.aajachat.R;
import com.elverix.aajachat.common.startup.AppInitializer;
import com.elverix.aajachat.common.user.UserStateActivity;
import com.elverix.aajachat.common.user.account.AccountManager2;
import com.elverix.aajachat.common.user.UserManager;

/**
 * 主页面容器
 */
public class MainActivity extends UserStateActivity {
    private MainController controller;

    @Override
    protected void onCreate(Bundle bundle) {
        // The theme is set before super.onCreate so it is in place when the window and content
        // view are created.
        setTheme(R.style.AppTheme);

        super.onCreate(bundle);

        controller = new MainController(this);
        setContentView(controller.getView());

        // Runs after the content view exists and before the controller starts its pages.
        AppInitializer.init();

        controller.onStart();

        controller.handleIntent(getIntent());
    }

    @Override
    protected void onResume() {
        super.onResume();
        controller.onShow();
    }

    @Override
    protected void onPause() {
        // Pages are hidden before the activity's own pause handling runs.
        controller.onHide();
        super.onPause();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppInitializer.onWindowFocus(this);
    }

    @Override
    protected void onDestroy() {
        controller.onStop();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // If a user dialog was shown, this press is consumed and the pager goes back to the home
        // tab.
        if (UserManager.getInstance().tryShowDialog(this)) {
            controller.resetToHome();
            return;
        }

        // The controller returns true when it has used the press, either to switch to home or to
        // show the exit hint.
        if (controller.handleBackPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4) {
            /* 已登录则切换到profile */
            if (AccountManager2.getInstance().isLoggedIn()) {
                controller.selectProfileTab();
            }
        } else if (requestCode == 5) {
            /* 未登录则回到home页 */
            if (!AccountManager2.getInstance().isLoggedIn()) {
                controller.selectHomeTab();
            }
        }
    }
}
