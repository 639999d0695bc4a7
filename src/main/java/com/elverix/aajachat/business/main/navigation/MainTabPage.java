/*
 * Hosts the top navigation bar of the main screen as a page. It builds a NavigationBar with itself
 * as the listener and maps the bar's search, coin and settings clicks to activity launches. While
 * the page is between onStart and onStop, a local broadcast receiver listens for the change action
 * and refreshes the coin count. The count is also re-read on every onShow.
 */
package com.elverix.aajachat.business.main.navigation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.elverix.aajachat.base.BasePage;
import com.elverix.aajachat.common.navigation.ActivityNavigator;

/**
 * 首页上方Navigation View 显示的内容
 */
public class MainTabPage extends BasePage implements NavigationBar.NavigationListener {
    /**
     * A new receiver is created and stored here on each registerReceiver call, and
     * unregisterReceiver removes only the one held now, so onStart and onStop must alternate or an
     * earlier receiver stays registered.
     */
    private ChangeReceiver receiver;
    private NavigationBar content;

    public MainTabPage(Context context) {
        super(context);
        content = new NavigationBar(context, this);
    }

    public void setTab(MainTab tab) {
        content.setTab(tab);
    }

    @Override
    public void onStart() {
        registerReceiver();
    }

    @Override
    public void onShow() {
        super.onShow();
        // Re-reading on every show picks up coin changes that happened while no receiver was
        // registered.
        content.refreshCoinCount();
    }

    @Override
    public void onStop() {
        unregisterReceiver();
    }

    @Override
    public View getView() {
        return content;
    }

    /**
     * navigationBar上面的search按钮
     */
    @Override
    public void onSearchClick() {
        ActivityNavigator.openSearch(context);
    }

    @Override
    public void onCoinsClick() {
        ActivityNavigator.openTaskCenter(context);
    }

    @Override
    public void onSettingsClick() {
        ActivityNavigator.openProfileEdit(context);
    }

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.elverix.aajachat.aaja_change");
        receiver = new ChangeReceiver();
        // LocalBroadcastManager delivers only broadcasts sent inside this app process through the
        // same manager.
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
    }

    private void unregisterReceiver() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    /**
     * 通过broadcast更新coin的值
     */
    private class ChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            content.refreshCoinCount();
        }
    }
}
