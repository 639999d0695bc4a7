/*
 * Hosts the first profile-editing step. It builds an InfoFirstPresenter, shows the presenter's
 * form as its content and forwards lifecycle calls to it. Pressing back does not close the
 * activity; it hands control to UserManager instead. Picker and camera results are chained into a
 * crop request, and a successful crop tells the presenter to reload the avatar.
 */
package com.elverix.aajachat.business.login.infofirst;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.uc.videomaker.utils.file.FileUtils;
import com.elverix.aajachat.base.BaseActivity;
import com.elverix.aajachat.common.config.PathConfig;
import com.elverix.aajachat.common.navigation.ActivityNavigator;
import com.elverix.aajachat.common.user.UserManager;

public class InfoFirstActivity extends BaseActivity {

    private InfoFirstPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before setContentView, because getView returns the form that
        // the presenter creates in its constructor.
        this.presenter = new InfoFirstPresenter(this);
        this.setContentView(presenter.getView());
        this.presenter.onCreate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.presenter.onResume();
    }

    @Override
    protected void onPause() {
        // Pause and destroy reach the presenter before super, the reverse of create and resume,
        // where super runs first.
        this.presenter.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        this.presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back never finishes this activity directly; it
        // queues a registration quit and shows whatever UserManager has pending.
        UserManager.getInstance().enqueueRegisterQuit();
        UserManager.getInstance().showPending(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 0: picked image, 1: cropped avatar, 2: photo saved to the avatar path
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            // The picked content URI is turned into a file path. Both the picker and the camera
            // branches crop with request code 1, so every successful crop lands in the branch
            // below. Results that are not RESULT_OK match no branch, and the avatar stays as it
            // was.
            ActivityNavigator.openRectangleCrop(this, 1,
                    FileUtils.getPath(this, data.getData()),
                    AvatarView.AVATAR_SIZE);
        } else if (requestCode == 1
                && resultCode == Activity.RESULT_OK) {
            this.presenter.onAvatarPicked();
        } else if (requestCode == 2
                && resultCode == Activity.RESULT_OK) {
            ActivityNavigator.openRectangleCrop(this, 1,
                    PathConfig.getAvatarPath(),
                    AvatarView.AVATAR_SIZE);
        }
    }
}
