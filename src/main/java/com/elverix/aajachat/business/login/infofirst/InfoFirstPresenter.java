package com.elverix.aajachat.business.login.infofirst;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.elverix.aajachat.base.BasePage;
import com.elverix.aajachat.business.login.LoginNavigator;
import com.elverix.aajachat.common.navigation.ActivityNavigator;
import com.elverix.aajachat.common.user.account.AccountManager2;
import com.elverix.aajachat.common.user.account.UserAccountBean;

/**
 * Holds the name and gender entered in the form and saves them before opening the second profile
 * step.
 */
class InfoFirstPresenter extends BasePage implements ProfileForm.ProfileListener {

    private ProfileForm view;

    /**
     * 0 means no gender chosen yet.
     */
    private int gender = UserAccountBean.GENDER_NONE;
    private String nickname = "";

    InfoFirstPresenter(Context context) {
        super(context);
        view = new ProfileForm(context, this);
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void onAvatarClicked() {
        LoginNavigator.openAvatarPicker(context);
    }

    @Override
    public void onGenderSelected(int gender) {
        this.gender = gender;
        updateSubmitState();
    }

    @Override
    public void onValueChanged(int editorID, String value) {
        // The form has only one input, so editorID is not checked.
        nickname = value;
        updateSubmitState();
    }

    @Override
    public void onAction() {
        AccountManager2.getInstance()
                .setNickName(nickname)
                .setGender(gender);
        ActivityNavigator.openInfoSecond(context);
    }

    void onAvatarPicked() {
        view.refreshAvatar();
    }

    private void updateSubmitState() {
        // Enables the button only when a gender is chosen and the name is non-empty, and disables it
        // otherwise. The form reports its empty name while it is built, before view is set, and its
        // button starts disabled.
        if (gender != UserAccountBean.GENDER_NONE && !TextUtils.isEmpty(nickname)) {
            view.enableNextButton();
        } else if (view != null) {
            view.disableNextButton();
        }
    }
}
