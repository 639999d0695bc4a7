/*
 * Builds the main screen: a page container fills the screen except for a bottom margin, and a tab
 * bar of the same height sits at the bottom. The container holds the bar view from the
 * LayoutProvider and a MainViewPager that uses the given adapter and page listener. Tab index i
 * matches pager position i, title tabTitleIds[i] and icon tabIcons[i]. A tab click updates the
 * highlight on every tab and smooth-scrolls the pager. The profile tab first checks login and
 * opens the login landing screen instead when the user is logged out.
 */
package com.elverix.aajachat.business.main;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.uc.videomaker.widget.tab.PageContainer;
import com.uc.videomaker.widget.tab.TabLayoutView;
import com.elverix.aajachat.R;
import com.elverix.aajachat.base.ui.LayoutProvider;
import com.elverix.aajachat.common.dimen.Dimens;
import com.elverix.aajachat.common.navigation.ActivityNavigator;
import com.elverix.aajachat.common.ui.MainViewPager;
import com.elverix.aajachat.common.user.account.AccountManager2;

public class MainContainerView extends FrameLayout {
    private MainViewPager viewPager;
    /**
     * Parallel to tabIcons. Both arrays set the tab count (three) and must match the adapter's
     * page order.
     */
    private static final int[] tabTitleIds = {R.string.main_bottom_indicator_home, R.string.main_bottom_indicator_category, R.string.main_bottom_indicator_me};
    /**
     * Glyph strings that show as icons because TabItemView draws them with the icon typeface.
     */
    private static final String[] tabIcons = {"\ue62e", "\ue62f", "\ue63d"};
    private TabItemView[] tabItems;
    private PageContainer pageContainer;

    public MainContainerView(Context context, PagerAdapter pagerAdapter, LayoutProvider barController, ViewPager.OnPageChangeListener pageChangeListener) {
        super(context);

        setup(pagerAdapter, barController, pageChangeListener);
    }

    /**
     * performClick runs the click listener, which moves the highlight and smooth-scrolls. The jump
     * without animation then moves the pager straight to position 0.
     */
    public void selectHome() {
        tabItems[0].performClick();
        selectTab(0, false);
    }

    /**
     * The click listener checks login for this tab, but the setCurrentItem call after it moves the
     * pager to position 2 in every case.
     */
    public void selectProfile() {
        tabItems[2].performClick();
        selectTab(2, false);
    }

    public void setTabChangeListener(TabLayoutView.ViewPagerListener listener) {
        pageContainer.getHelper().setListener(listener);
    }

    private void setup(PagerAdapter pagerAdapter, LayoutProvider barController, ViewPager.OnPageChangeListener pageChangeListener) {
        setupPager(barController, pagerAdapter, pageChangeListener);
        setupTabBar();
    }

    private void setupPager(LayoutProvider controller, PagerAdapter pagerAdapter, ViewPager.OnPageChangeListener pageChangeListener) {
        pageContainer = new PageContainer(getContext());
        // The bar view gets full width and a fixed height of Dimens.BAR_HEIGHT inside the page
        // container.
        pageContainer.addView(controller.getView(), ViewGroup.LayoutParams.MATCH_PARENT, Dimens.BAR_HEIGHT);

        viewPager = new MainViewPager(getContext());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
        pageContainer.addView(viewPager, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Leaves room at the bottom for the tab bar, which setupTabBar adds with the same height
        // and BOTTOM gravity.
        params.bottomMargin = Dimens.BAR_HEIGHT;

        addView(pageContainer, params);
    }

    private void setupTabBar() {
        LinearLayout tabLayout = new LinearLayout(getContext());
        tabLayout.setOrientation(LinearLayout.HORIZONTAL);
        tabLayout.setBackgroundColor(Dimens.COLOR_BAR_BACKGROUND);

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, Dimens.BAR_HEIGHT);
        params.gravity = Gravity.BOTTOM;

        addView(tabLayout, params);

        tabItems = new TabItemView[tabTitleIds.length];
        for (int i = 0; i < tabTitleIds.length; i++) {
            tabItems[i] = new TabItemView(getContext(), getResources().getString(tabTitleIds[i]), tabIcons[i]);
            // Zero width with weight 1 gives each of the three tabs an equal share of the bar's
            // width.
            LinearLayout.LayoutParams mainTabItemParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            mainTabItemParams.weight = 1.0f;
            mainTabItemParams.gravity = Gravity.CENTER;

            tabLayout.addView(tabItems[i], mainTabItemParams);
            // The loop index is copied into a final local so each anonymous listener keeps its own
            // tab's index.
            final int index = i;
            tabItems[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The profile tab is found by its title id rather than its position, so moving
                    // it in the arrays keeps the login check.
                    if (tabTitleIds[index] == R.string.main_bottom_indicator_me) {
                        if (!AccountManager2.getInstance().isLoggedIn()) {
                            ActivityNavigator.openLoginLanding(getContext());
                            return;
                        }
                    }

                    for (int j = 0; j < tabTitleIds.length; j++) {
                        tabItems[j].setSelected(j == index);
                    }

                    selectTab(index, true);
                }
            });

            // Only tab 0 starts highlighted, which matches the pager's starting item 0.
            tabItems[i].setSelected(i == 0);
        }
    }

    private void selectTab(int index, boolean smoothScroll) {
        viewPager.setCurrentItem(index, smoothScroll);
    }
}
