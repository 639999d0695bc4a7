/*
 * Hosts the profile edit screen. It builds a ProfileEditPresenter, shows that presenter's view,
 * forwards each lifecycle step to it and sends activity results back to it. Image results take two
 * steps: a picked image (request 0) or a taken photo (request 2) is first sent to a crop screen
 * under request 1, and only the crop result refreshes the avatar. A chosen country (request 3)
 * goes straight to the presenter.
 */
package com.elverix.aajachat.business.profileedit;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;

import com.uc.videomaker.utils.file.FileUtils;
import com.elverix.aajachat.base.BaseActivity;
import com.elverix.aajachat.business.login.infofirst.AvatarView;
import com.elverix.aajachat.common.config.PathConfig;
import com.elverix.aajachat.common.navigation.ActivityNavigator;

public class ProfileEditActivity extends BaseActivity {
    private ProfileEditPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard closed when the screen opens, even though the form holds text
        // fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        presenter = new ProfileEditPresenter(this);
        setContentView(presenter.getView());
        presenter.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    protected void onPause() {
        // The presenter's pause writes every edited field back to the account, and it runs before
        // the base class pauses.
        presenter.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        presenter.destroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 3: country chosen, 0: image picked, 1: crop finished, 2: photo taken
        if (requestCode == 3 && resultCode == RESULT_OK) {
            String country = data.getStringExtra("country_name");
            presenter.setCountry(country);
        } else if (requestCode == 0 && resultCode == RESULT_OK) {
            Uri uri = data.getData();
            // The picker returns a URI, but the crop screen is opened with a file path, so
            // FileUtils resolves the URI to a path first.
            String path = FileUtils.getPath(this, uri);
            ActivityNavigator.openRectangleCrop(this, 1, path,
                    AvatarView.AVATAR_SIZE);
        } else if (requestCode == 1 && resultCode == RESULT_OK) {
            presenter.refreshAvatar();
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            // This branch does not read the returned intent; the photo is cropped from
            // PathConfig's avatar path.
            String path = PathConfig.getAvatarPath();
            ActivityNavigator.openRectangleCrop(this, 1, path,
                    AvatarView.AVATAR_SIZE);
        }
    }
}
