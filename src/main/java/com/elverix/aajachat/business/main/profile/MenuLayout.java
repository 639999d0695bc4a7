/*
 * Builds the profile menu as a vertical list of three SettingItemViews, each followed by an
 * indented divider. The items are WhatsApp, Facebook and Settings. The two account rows take their
 * descriptions from AccountManager2's account info, both when they are built and again whenever
 * refreshDescriptions runs. Every item click goes straight to the MenuListener given to the
 * constructor.
 */
package com.elverix.aajachat.business.main.profile;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.elverix.aajachat.R;
import com.elverix.aajachat.common.dimen.Dimens;
import com.elverix.aajachat.common.ui.SettingItemView;
import com.elverix.aajachat.common.user.account.AccountManager2;
import com.elverix.aajachat.common.user.account.UserAccountBean;

/**
 * 用户信息下面的菜单部分，响应用户的点击
 */

class MenuLayout extends LinearLayout {

    /**
     * Kept as fields only so refreshDescriptions can update them. The settings row has a fixed
     * description and is not stored.
     */
    private SettingItemView whatsAppItem;
    private SettingItemView facebookItem;
    private MenuListener listener;

    MenuLayout(Context context, MenuListener listener) {
        super(context);
        this.listener = listener;
        init();
    }

    /**
     * Appends the same suffix the add methods use, so refreshed text matches the text shown at
     * build time.
     */
    void refreshDescriptions() {
        whatsAppItem.setDescText(getWhatsAppText() + " \ue623");
        facebookItem.setDescText(getFacebookText() + " \ue623");
    }

    private void init() {
        setOrientation(VERTICAL);
        addWhatsAppItem();
        addDivider();
        addFacebookItem();
        addDivider();
        addSettingsItem();
        addDivider();
    }

    /**
     * whatsApp
     */
    private void addWhatsAppItem() {
        whatsAppItem = new SettingItemView(getContext(), "\ue635", getResources().getString(R.string.whatsapp), getWhatsAppText() + " \ue623");
        whatsAppItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onWhatsAppClick();
            }
        });
        addView(whatsAppItem, LayoutParams.MATCH_PARENT, Dimens.MENU_ITEM_HEIGHT);
    }

    private void addFacebookItem() {
        facebookItem = new SettingItemView(getContext(), "\ue633", getResources().getString(R.string.facebook), getFacebookText() + " \ue623");
        facebookItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onFacebookClick();
            }
        });
        addView(facebookItem, LayoutParams.MATCH_PARENT, Dimens.MENU_ITEM_HEIGHT);
    }

    private void addSettingsItem() {
        SettingItemView settingsItem = new SettingItemView(getContext(), "\ue638", getResources().getString(R.string.setting), "\ue623");
        settingsItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onSettingsClick();
            }
        });
        addView(settingsItem, LayoutParams.MATCH_PARENT, Dimens.MENU_ITEM_HEIGHT);
    }

    private void addDivider() {
        View divider = new View(getContext());
        divider.setBackgroundColor(Dimens.DIVIDER_COLOR);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Dimens.DIVIDER_HEIGHT);
        // Dividers start MENU_ITEM_HEIGHT from the left edge instead of spanning the full width.
        params.leftMargin = Dimens.MENU_ITEM_HEIGHT;
        addView(divider, params);
    }

    private String getWhatsAppText() {
        UserAccountBean bean = AccountManager2.getInstance().getAccountInfo();
        // If mWhatsApp is null or empty, the phone number is shown with a leading plus. For
        // example, mWhatsApp "" and mPhoneNumber "123" give "+123". A null phone number gives
        // "+null", from Java string concatenation.
        return TextUtils.isEmpty(bean.mWhatsApp) ? "+" + bean.mPhoneNumber : bean.mWhatsApp;
    }

    private String getFacebookText() {
        UserAccountBean bean = AccountManager2.getInstance().getAccountInfo();
        // Null or empty mFaceBook shows the literal "Unbound".
        return TextUtils.isEmpty(bean.mFaceBook) ? "Unbound" : bean.mFaceBook;
    }

    interface MenuListener {
        void onWhatsAppClick();

        void onSettingsClick();

        void onFacebookClick();
    }
}
