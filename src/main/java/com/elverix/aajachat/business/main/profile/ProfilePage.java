/*
 * Is the profile page: it owns a ProfileLayout, refreshes it on every onShow so account edits made
 * elsewhere appear when the page is shown again, and turns layout clicks into activity launches.
 */
package com.elverix.aajachat.business.main.profile;

import android.content.Context;
import android.view.View;

import com.elverix.aajachat.base.BasePage;
import com.elverix.aajachat.common.navigation.ActivityNavigator;

/**
 * 我的页面
 * 主要包括用户信息、菜单设置
 */

public class ProfilePage extends BasePage implements ProfileLayout.ProfileListener {

    private ProfileLayout layout;

    public ProfilePage(Context context) {
        super(context);
        layout = new ProfileLayout(context, this);
    }

    @Override
    public void onShow() {
        layout.refresh();
    }

    @Override
    public View getView() {
        return layout;
    }

    @Override
    public void onWhatsAppClick() {
        // WhatsApp, Facebook and header clicks all open profile editing; only settings opens a
        // different screen.
        ActivityNavigator.openProfileEdit(context);
    }

    @Override
    public void onSettingsClick() {
        ActivityNavigator.openSettings(context);
    }

    @Override
    public void onFacebookClick() {
        ActivityNavigator.openProfileEdit(context);
    }

    @Override
    public void onProfileClick() {
        ActivityNavigator.openProfileEdit(context);
    }
}
