/*
 * Holds the edited profile values in memory and writes them all back to the account on pause. Each
 * field starts as the stored account value when the presenter is created. The view reports edits
 * through the callback methods: text fields are keyed by their hint string id, and gender and
 * birthday (with age) have their own methods. The activity pushes in the chosen country and the
 * avatar refresh. Nothing is saved before pause, and pause writes every field, changed or not.
 */
package com.elverix.aajachat.business.profileedit;

import android.content.Context;
import android.view.View;

import com.elverix.aajachat.R;
import com.elverix.aajachat.base.BasePage;
import com.elverix.aajachat.business.login.LoginNavigator;
import com.elverix.aajachat.common.user.account.AccountManager2;

class ProfileEditPresenter extends BasePage implements ProfileEditView.ProfileEditCallback {
    private ProfileEditView view;

    /**
     * A snapshot taken at construction. Account changes made elsewhere after this point are not
     * seen here and are overwritten on pause.
     */
    private String whatsApp = AccountManager2.getInstance().getAccountInfo().mWhatsApp;
    private String faceBook = AccountManager2.getInstance().getAccountInfo().mFaceBook;
    private String nickName = AccountManager2.getInstance().getAccountInfo().mNickName;
    private String email = AccountManager2.getInstance().getAccountInfo().mEmail;
    private String introduction = AccountManager2.getInstance().getAccountInfo().mIntroduction;
    private int gender = AccountManager2.getInstance().getAccountInfo().mGender;
    private String country = AccountManager2.getInstance().getAccountInfo().mCountry;
    private String birthDay = AccountManager2.getInstance().getAccountInfo().mBirthDay;
    private int age = AccountManager2.getInstance().getAccountInfo().mAge;

    ProfileEditPresenter(Context context) {
        super(context);
        view = new ProfileEditView(context, this);
    }

    @Override
    public void start() {
        super.start();
    }

    @Override
    public void resume() {
        super.resume();
    }

    @Override
    public void pause() {
        // Every field is written in one chained call followed by a single save, so unedited fields
        // are rewritten with their starting values.
        AccountManager2.getInstance()
                .setNickName(nickName)
                .setEmail(email)
                .setIntroduction(introduction)
                .setGender(gender)
                .setCountry(country)
                .setWhatsApp(whatsApp)
                .setFaceBook(faceBook)
                .setBirthDay(birthDay)
                .setAge(age)
                .save();
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void onValueChanged(int hintResId, String value) {
        // The hint string id tells which InputFieldView sent the value. An id not listed here is
        // ignored, so a new text field needs its own case.
        switch (hintResId) {
            case R.string.input_introduction_hint:
                introduction = value;
                break;
            case R.string.input_facebook_hint:
                faceBook = value;
                break;
            case R.string.input_whatsapp_hint:
                whatsApp = value;
                break;
            case R.string.enter_name_hint:
                nickName = value;
                break;
            case R.string.input_email_hint:
                email = value;
                break;
        }
    }

    @Override
    public void onAvatarClicked() {
        LoginNavigator.openAvatarPicker(context);
    }

    @Override
    public void onGenderSelected(int gender) {
        this.gender = gender;
    }

    @Override
    public void setBirthday(String birthDay, int age) {
        // Both values come from the birthday date picker, where the age is the current year minus
        // the chosen year.
        this.birthDay = birthDay;
        this.age = age;
    }

    public void setCountry(String country) {
        this.country = country;
        // The value arrives through the activity result rather than through the view, so it is
        // both stored for saving and shown in the row.
        view.setCountry(country);
    }

    public void refreshAvatar() {
        view.refreshAvatar();
    }
}
