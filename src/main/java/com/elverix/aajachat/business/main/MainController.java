/*
 * Coordinates the main screen. It owns the navigation bar page, a TrackingPage and the pager
 * adapter, and passes the activity lifecycle on to them. Each pager page is shown or hidden as it
 * becomes current. currentIndex is the link between pager events and the page callbacks, and
 * syncNavigationBar keeps the bar's tab in line with it. Back handling goes to the home tab first
 * and then needs two presses within two seconds to exit.
 */
package com.elverix.aajachat.business.main;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.uc.videomaker.widget.tab.TabLayoutView;
import com.uc.videomaker.widget.toast.ToastUtils;
import com.elverix.aajachat.base.BasePage;
import com.elverix.aajachat.business.main.category.CategoryPage;
import com.elverix.aajachat.business.main.home.HomePage;
import com.elverix.aajachat.business.main.navigation.MainTab;
import com.elverix.aajachat.business.main.navigation.MainTabPage;
import com.elverix.aajachat.business.main.profile.ProfilePage;
import com.elverix.aajachat.common.exit.ExitManager;

public class MainController extends BasePage implements ViewPager.OnPageChangeListener, MainPagerAdapter.MainPagerHost {
    private MainContainerView containerView;
    private MainPagerAdapter pagerAdapter;
    private MainTabPage navigationBar;
    private TrackingPage trackingPage;

    /**
     * Last pager position seen through onPageSelected. It starts at 0, the pager's first item.
     */
    private int currentIndex = 0;

    /**
     * Starts at 0, so the first back press on the home tab is always more than 2000 ms after it.
     */
    private long lastBackPressTime;

    MainController(Context context) {
        super(context);

        navigationBar = new MainTabPage(context);
        trackingPage = new TrackingPage(context);

        pagerAdapter = new MainPagerAdapter(this);
        containerView = new MainContainerView(context, pagerAdapter, navigationBar, this);

    }

    @Override
    public View getView() {
        return containerView;
    }

    @Override
    public void onStart() {
        navigationBar.onStart();
        trackingPage.onStart();
    }

    @Override
    public void onShow() {
        navigationBar.onShow();
        trackingPage.onShow();
        // A page stays null in the adapter until the pager instantiates it, so each access is
        // checked.
        if (pagerAdapter.getPage(currentIndex) != null) {
            pagerAdapter.getPage(currentIndex).onShow();
        }
    }

    @Override
    public void onHide() {
        navigationBar.onHide();
        trackingPage.onHide();
        if (pagerAdapter.getPage(currentIndex) != null) {
            pagerAdapter.getPage(currentIndex).onHide();
        }
    }

    @Override
    public void onStop() {
        navigationBar.onStop();
        trackingPage.onStop();
    }

    @Override
    public void onPageSelected(int position) {
        // The outgoing page is hidden before currentIndex changes, and the incoming page is shown
        // after it does.
        if (pagerAdapter.getPage(currentIndex) != null) {
            pagerAdapter.getPage(currentIndex).onHide();
        }
        currentIndex = position;
        syncNavigationBar();
        if (pagerAdapter.getPage(currentIndex) != null) {
            pagerAdapter.getPage(currentIndex).onShow();
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * Example: on tab 2 a press resets to home and returns true. On tab 0, a first press shows a
     * toast and returns true. A second press within 2000 ms calls ExitManager.onExit and returns
     * false, so the activity runs its default back handling.
     */
    public boolean handleBackPress() {
        if (currentIndex != 0) {
            resetToHome();
            return true;
        }

        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            lastBackPressTime = System.currentTimeMillis();
            ToastUtils.show(context, "Press again to exit");
            return true;
        } else {
            ExitManager.getInstance().onExit();
        }

        return false;
    }

    /**
     * The cast relies on the adapter always creating position 0 as a HomePage.
     */
    public void resetToHome() {
        containerView.selectHome();
        ((HomePage) pagerAdapter.getPage(0)).reset();
    }

    public void handleIntent(Intent intent) {
        trackingPage.handleInviteLink(intent);
    }

    public void selectProfileTab() {
        containerView.selectProfile();
    }

    public void selectHomeTab() {
        containerView.selectHome();
    }

    /**
     * Maps the current page type to a MainTab. A null or unknown page leaves the bar's tab as it
     * was.
     */
    private void syncNavigationBar() {
        BasePage page = pagerAdapter.getPage(currentIndex);
        if (page instanceof HomePage) {
            navigationBar.setTab(MainTab.HOME);
        } else if (page instanceof CategoryPage) {
            navigationBar.setTab(MainTab.CATEGORY);
        } else if (page instanceof ProfilePage) {
            navigationBar.setTab(MainTab.PROFILE);
        }
    }

    @Override
    public void attachViewPagerListener(TabLayoutView.ViewPagerListener listener) {
        // Declared by HomePageCallback, which MainPagerHost extends; the listener goes to the page
        // container's helper.
        containerView.setTabChangeListener(listener);
    }


}
