/*
 * Builds the main screen's top bar entirely in code, in a FrameLayout with a title, a search icon,
 * a clickable coin pill and a settings icon. Each click is forwarded to the NavigationListener
 * passed to the constructor. setTab decides which children are visible for a given MainTab.
 * refreshCoinCount rewrites the coin text from UserManager, which the owning page calls on show
 * and on broadcasts.
 */
package com.elverix.aajachat.business.main.navigation;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.videomaker.utils.ui.DebounceUtils;
import com.elverix.aajachat.R;
import com.elverix.aajachat.common.dimen.Dimens;
import com.elverix.aajachat.common.ui.ViewStyles;
import com.elverix.aajachat.common.user.UserManager;

// 首页上方的NavigationBar view

public class NavigationBar extends FrameLayout {

    /**
     * Every click handler calls this without a null check, so the constructor must be given a
     * non-null listener.
     */
    private NavigationListener listener;
    private TextView titleView;
    private LinearLayout coinsLayout;
    private TextView searchIcon;
    private TextView settingsIcon;
    private TextView coinCountView;


    public NavigationBar(Context context, NavigationListener listener) {
        super(context);
        this.listener = listener;
        init();
    }

    /**
     * Reads the current value from UserManager and shows its decimal string; nothing is cached
     * here.
     */
    void refreshCoinCount() {
        coinCountView.setText(String.valueOf(UserManager.getInstance().getAjaValue()));
    }

    /**
     * For example, CATEGORY keeps the title and search icon, hides the coin pill and settings
     * icon. A null tab throws NullPointerException, because Java switches on an enum value.
     */
    void setTab(MainTab tab) {
        switch (tab) {
            case HOME:
                titleView.setVisibility(VISIBLE);
                coinsLayout.setVisibility(VISIBLE);
                searchIcon.setVisibility(VISIBLE);
                settingsIcon.setVisibility(GONE);
                break;
            case CATEGORY:
                titleView.setVisibility(VISIBLE);
                coinsLayout.setVisibility(GONE);
                searchIcon.setVisibility(VISIBLE);
                settingsIcon.setVisibility(GONE);
                break;
            case PROFILE:
                titleView.setVisibility(GONE);
                coinsLayout.setVisibility(GONE);
                searchIcon.setVisibility(GONE);
                settingsIcon.setVisibility(VISIBLE);
        }
    }

    /**
     * Children are added in this order, and FrameLayout draws later children above earlier ones.
     * The search and settings icons share the same end position, and setTab shows only one of them
     * per tab.
     */
    private void init() {
        setBackgroundColor(Dimens.NAV_BAR_COLOR);
        addTitle();
        addSearchIcon();
        addCoins();
        addSettingsIcon();
    }

    private void addTitle() {
        titleView = new TextView(getContext());
        titleView.setText(getResources().getString(R.string.app_name));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        titleView.setTextColor(Color.WHITE);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        FrameLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        params.leftMargin = Dimens.PAGE_MARGIN;
        addView(titleView, params);
    }

    /**
     * 添加搜索icon view
     */
    private void addSearchIcon() {
        searchIcon = new TextView(getContext());
        searchIcon.setTypeface(ViewStyles.getIconTypeface());
        searchIcon.setText("\ue624");
        searchIcon.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
        searchIcon.setTextColor(Color.WHITE);
        searchIcon.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(Dimens.NAV_ICON_SIZE, Dimens.NAV_ICON_SIZE);
        // The settings icon uses this same gravity and margin, so both icons occupy the same spot
        // at the end of the bar.
        params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        params.rightMargin = Dimens.PAGE_MARGIN;
        addView(searchIcon, params);
        searchIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onSearchClick();
            }
        });
    }

    /**
     * 添加金币
     */
    private void addCoins() {
        // coinsLayout must be assigned before the three add calls, because each of them adds its
        // view into that field. They fill it left to right: icon, count, badge.
        coinsLayout = createCoinsLayout();
        addCoinIcon();
        addCoinCount();
        addBadge();
    }

    /**
     * 设置按钮
     */
    private void addSettingsIcon() {
        settingsIcon = new TextView(getContext());
        settingsIcon.setTypeface(ViewStyles.getIconTypeface());
        settingsIcon.setText("\ue632");
        settingsIcon.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
        settingsIcon.setTextColor(Color.WHITE);
        LayoutParams params = new LayoutParams(Dimens.NAV_ICON_SIZE, Dimens.NAV_ICON_SIZE);
        params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        params.rightMargin = Dimens.PAGE_MARGIN;
        addView(settingsIcon, params);
        DebounceUtils.expandTouchArea(settingsIcon, Dimens.NAV_ICON_SIZE);
        // Starts hidden, so before any setTab call the visible children match the HOME case.
        settingsIcon.setVisibility(GONE);
        settingsIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onSettingsClick();
            }
        });
    }

    /**
     * 主页上方金币layout
     *
     * @return LinearLayout
     */
    private LinearLayout createCoinsLayout() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setBackground(ViewStyles.createColorGradient(new int[]{Color.WHITE, Color.WHITE}, Dimens.BADGE_SIZE));
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, Dimens.NAV_ICON_SIZE);
        params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        // The pill and the search icon both have END gravity in the same FrameLayout. The only
        // horizontal space between them comes from this margin compared with the search icon's
        // PAGE_MARGIN.
        params.rightMargin = Dimens.MENU_ITEM_HEIGHT;
        addView(layout, params);
        layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onCoinsClick();
            }
        });
        return layout;
    }

    /**
     * 金币图标
     */
    private void addCoinIcon() {
        TextView icon = new TextView(getContext());
        icon.setTypeface(ViewStyles.getIconTypeface());
        icon.setText("\ue628");
        icon.setTextColor(Dimens.COIN_COLOR);
        icon.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Dimens.PAGE_MARGIN, Dimens.PAGE_MARGIN);
        params.gravity = Gravity.CENTER_VERTICAL;
        params.leftMargin = Dimens.AVATAR_BORDER_WIDTH;
        coinsLayout.addView(icon, params);
    }

    /**
     * 加载金币值 对应的text
     */
    private void addCoinCount() {
        coinCountView = new TextView(getContext());
        // Read once at build time; later changes show only after refreshCoinCount.
        coinCountView.setText(String.valueOf(UserManager.getInstance().getAjaValue()));
        coinCountView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        coinCountView.setTextColor(Dimens.COIN_COLOR);
        coinCountView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        params.leftMargin = Dimens.COIN_TEXT_MARGIN;
        coinsLayout.addView(coinCountView, params);
    }

    private void addBadge() {
        TextView badge = new TextView(getContext());
        badge.setTypeface(ViewStyles.getIconTypeface());
        badge.setText("\ue626");
        badge.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        badge.setTextColor(Color.WHITE);
        badge.setGravity(Gravity.CENTER);
        badge.setBackground(ViewStyles.createColorGradient(new int[]{Dimens.COIN_COLOR, Dimens.COIN_COLOR}, Dimens.BADGE_RADIUS));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Dimens.BADGE_SIZE, Dimens.BADGE_SIZE);
        params.gravity = Gravity.CENTER_VERTICAL;
        params.leftMargin = Dimens.INFO_SPACING;
        params.rightMargin = Dimens.BADGE_RADIUS;
        coinsLayout.addView(badge, params);
    }

    /**
     * Implemented by MainTabPage, which turns each click into an activity launch.
     */
    public interface NavigationListener {
        void onSearchClick();

        void onCoinsClick();

        void onSettingsClick();
    }
}
