/*
 * Stacks the user info header above the menu in a white vertical layout. A single ProfileListener
 * serves both parts: the header's click calls onProfileClick, and the menu receives the same
 * object as its MenuListener. refresh rebinds both parts from the current account data.
 */
package com.elverix.aajachat.business.main.profile;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.uc.videomaker.utils.screen.ScreenUtils;
import com.elverix.aajachat.common.dimen.Dimens;

/**
 * 我的页面的内容View
 * 主要包括用户信息、菜单设置
 */

class ProfileLayout extends LinearLayout {

    private UserInfoView userInfo;
    private MenuLayout menu;

    ProfileLayout(Context context, ProfileListener listener) {
        super(context);
        init(listener);
    }

    void refresh() {
        userInfo.bind();
        menu.refreshDescriptions();
    }

    private void init(ProfileListener listener) {
        setBackgroundColor(Color.WHITE);
        setOrientation(VERTICAL);
        addUserInfo(listener);
        addMenu(listener);
    }

    /**
     * final so the anonymous click listener can capture it.
     */
    private void addUserInfo(final ProfileListener listener) {
        userInfo = new UserInfoView(getContext());
        addView(userInfo, LayoutParams.MATCH_PARENT, Dimens.USER_INFO_HEIGHT);
        userInfo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onProfileClick();
            }
        });
    }

    private void addMenu(ProfileListener listener) {
        menu = new MenuLayout(getContext(), listener);
        // The menu width is the screen width from ScreenUtils, not MATCH_PARENT; its height wraps
        // its rows.
        addView(menu, ScreenUtils.getScreenWidth(), LayoutParams.WRAP_CONTENT);
    }

    interface ProfileListener extends MenuLayout.MenuListener {
        void onProfileClick();
    }
}
