package com.elverix.aajachat.business.login.infosecond;

import android.content.Intent;
import android.os.Bundle;

import com.elverix.aajachat.base.BaseActivity;
import com.elverix.aajachat.common.user.UserManager;

/**
 * Screen for the second profile-info step. The presenter builds the content view and receives each
 * lifecycle call.
 */
public class InfoSecondActivity extends BaseActivity {

    private InfoSecondPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new InfoSecondPresenter(this);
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

    @Override
    public void onBackPressed() {
        // Does not call super, so back does not just finish the page: it queues the register-quit
        // prompt and passes this activity to showPending.
        UserManager.getInstance().enqueueRegisterQuit();
        UserManager.getInstance().showPending(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 3 is the request code used when opening the location chooser
        if (requestCode == 3 && resultCode == RESULT_OK) {
            String country = data.getStringExtra("country_name");
            mPresenter.setCountry(country);
        }
    }
}
