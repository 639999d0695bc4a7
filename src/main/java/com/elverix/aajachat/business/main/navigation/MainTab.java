package com.elverix.aajachat.business.main.navigation;

/**
 * 上方 NavigationBar 对应的页面
 */
public enum MainTab {
    /**
     * NavigationBar.setTab has one case per constant; a new constant needs its own case there.
     */
    HOME,
    CATEGORY,
    PROFILE
}
