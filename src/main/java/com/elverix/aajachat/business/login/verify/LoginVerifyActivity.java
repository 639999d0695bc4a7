/*
 * Hosts the login verification screen: it reads the country code and phone number from the
 * launching intent, builds a presenter with them, shows the presenter's view and forwards
 * lifecycle events to it. start runs once in onCreate after the view is set, while pause and
 * destroy reach the presenter before the superclass call.
 */
package com.elverix.aajachat.business.login.verify;

import android.os.Bundle;
import android.text.TextUtils;

import com.elverix.aajachat.base.BaseActivity;

public class LoginVerifyActivity extends BaseActivity {

    private LoginVerifyPresenter presenter;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are evaluated left to right, so a missing country code throws before the phone
        // number is read, and either failure aborts onCreate before any view is set.
        presenter = new LoginVerifyPresenter(this, readCountryCode(), readPhoneNumber());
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
        presenter.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        presenter.destroy();
        super.onDestroy();
    }

    /**
     * A null or empty "phone_number" extra throws, so the screen cannot open without a number.
     */
    private String readPhoneNumber() {
        String phoneNumber = getIntent().getStringExtra("phone_number");
        if (TextUtils.isEmpty(phoneNumber)) {
            throw new RuntimeException("phone number is invalid");
        }
        return phoneNumber;
    }

    private String readCountryCode() {
        String countryCode = getIntent().getStringExtra("country_code");
        if (TextUtils.isEmpty(countryCode)) {
            throw new RuntimeException("country code is invalid");
        }
        return countryCode;
    }

}
