/*
 * Hosts the phone-number login screen: the presenter builds the view that becomes the content and
 * runs init after it is set. Each lifecycle call is forwarded to it, with onPause and onDestroy
 * reaching the presenter before the superclass.
 */
package com.elverix.aajachat.business.login.landing;

import android.os.Bundle;

import com.elverix.aajachat.base.BaseActivity;

/**
 * Login landing page
 */

public class LoginLandingActivity extends BaseActivity {

    private LoginLandingPresenter mPresenter;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new LoginLandingPresenter(this);
        setContentView(mPresenter.getView());
        mPresenter.init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.onResume();
    }

    @Override
    protected void onPause() {
        mPresenter.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }
}
