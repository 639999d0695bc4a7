package com.elverix.aajachat.business.setting;

import android.os.Bundle;

import com.elverix.aajachat.base.BaseActivity;

/**
 * Hosts the settings page. Opened for request 5; the main screen checks the login state when it
 * closes.
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new SettingPresenter(this).getView());
    }
}
