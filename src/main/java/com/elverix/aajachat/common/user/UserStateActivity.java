/*
 * Subclasses get the reward check after super.onResume, both on first start and on every return to
 * the front.
 */
package com.elverix.aajachat.common.user;

import com.elverix.aajachat.base.BaseActivity;

/**
 * Screens that show queued rewards whenever they come to the front.
 */
public class UserStateActivity extends BaseActivity {

    @Override
    protected void onResume() {
        super.onResume();
        UserManager.getInstance().showRewardIfEligible(this);
    }
}
