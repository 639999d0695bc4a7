/*
 * Drives the second profile step, copying the stored account's birthday, country, email and age
 * into fields at construction. It updates those copies from the view's callbacks and from country
 * lookups, and writes all four back on every pause. The done button is enabled once both birthday
 * and country are non-empty; email is not required. The country comes from a background lookup,
 * started on resume when location permission is held or has just been granted, or from the chooser
 * result the activity passes to setCountry. Tapping done queues a reward and closes the login
 * pages.
 */
package com.elverix.aajachat.business.login.infosecond;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.uc.videomaker.utils.permission.PermissionCallback;
import com.uc.videomaker.utils.permission.PermissionChecker;
import com.uc.videomaker.utils.permission.PermissionConstants;
import com.uc.videomaker.utils.permission.PermissionManager;
import com.uc.videomaker.utils.thread.task.BackgroundTask;
import com.uc.videomaker.utils.thread.task.TaskCallback;
import com.elverix.aajachat.R;
import com.elverix.aajachat.base.BasePage;
import com.elverix.aajachat.business.login.LoginPagesCloser;
import com.elverix.aajachat.common.location.CountryLocator;
import com.elverix.aajachat.common.user.UserManager;
import com.elverix.aajachat.common.user.account.AccountManager2;

class InfoSecondPresenter extends BasePage implements InfoSecondView.InfoSecondCallback {

    private InfoSecondView mView;
    private String mBirthDay;
    private String mCountry;
    private String mEmail;
    private int mAge;
    /**
     * Set the first time onResume finds the permission missing, so the request is made at most
     * once per presenter even though onResume runs on every return to the page.
     */
    private boolean mLocationAsked;

    InfoSecondPresenter(Context context) {
        super(context);
        mBirthDay = AccountManager2.getInstance().getAccountInfo().mBirthDay;
        mCountry = AccountManager2.getInstance().getAccountInfo().mCountry;
        mEmail = AccountManager2.getInstance().getAccountInfo().mEmail;
        mAge = AccountManager2.getInstance().getAccountInfo().mAge;

        mView = new InfoSecondView(context, "\ue622", R.string.edit_profile, this);
    }

    @Override
    public void onResume() {
        // Runs on every resume. With location permission it tries to fill the country; otherwise
        // it asks once, and a denial leaves the country as it is.
        if (PermissionChecker.hasPermissions(activity, PermissionConstants.LOCATION_PERMISSIONS)) {
            locateCountry();
        } else if (!mLocationAsked) {
            mLocationAsked = true;
            PermissionManager.getInstance().request(activity, PermissionConstants.LOCATION_PERMISSIONS, new PermissionCallback() {
                @Override
                public void onGranted() {
                    locateCountry();
                }

                @Override
                public void onDenied(String[] deniedPermissions) {
                }
            });
        }
    }

    @Override
    public void onPause() {
        // Runs on every pause, so whatever the four fields hold at that moment, empty values
        // included, is written back.
        AccountManager2.getInstance().setBirthDay(mBirthDay).setCountry(mCountry)
                .setEmail(mEmail).setAge(mAge).save();
    }

    @Override
    public View getView() {
        return mView;
    }

    @Override
    public void onAction() {
        UserManager.getInstance().enqueueReward(6, 8);
        LoginPagesCloser.closeLoginPages();
    }

    /**
     * The id can be ignored because the email field is the only InputFieldView given this
     * callback, so every value change is taken as the email.
     */
    @Override
    public void onValueChanged(int id /*id not in use*/, String value) {
        mEmail = value;
        updateDoneState();
    }

    @Override
    public void onBirthdaySet(String date, int age) {
        mBirthDay = date;
        // Age is in full years and is negative for a date after today; anything below 1 is stored
        // as 0.
        if (age <= 0) {
            age = 0;
        }
        mAge = age;
        updateDoneState();
    }

    private void locateCountry() {
        // A country that was already stored or chosen is kept; the lookup only runs to fill an
        // empty one.
        if (!TextUtils.isEmpty(mCountry)) {
            return;
        }

        BackgroundTask.create(new BackgroundTask() {
            @Override
            protected Object doInBackground() {
                return CountryLocator.currentCountry(activity);
            }
        }).setCallback(new TaskCallback<String>() {
            @Override
            public void onResult(String country) {
                if (!TextUtils.isEmpty(country)) {
                    setCountry(country);
                }
            }
        }).build().start();
    }

    public void setCountry(String country) {
        if (!TextUtils.isEmpty(country)) {
            mCountry = country;
            mView.showCountry(country);
            updateDoneState();
        }
    }

    /**
     * Only ever enables the button: nothing in this class or its view disables it again, so once
     * birthday and country are both set it stays enabled.
     */
    private void updateDoneState() {
        if (!TextUtils.isEmpty(mBirthDay) && !TextUtils.isEmpty(mCountry)) {
            mView.enableDoneButton();
        }
    }
}
