package com.elverix.aajachat.business.login;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * Opens the avatar source choice shared by the profile form and profile edit.
 */
public class LoginNavigator {

    /**
     * context must be an Activity: the options start the album or camera for its result.
     */
    public static void openAvatarPicker(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new AvatarSourceOptionsView(context, dialog));
        dialog.show();
    }
}
