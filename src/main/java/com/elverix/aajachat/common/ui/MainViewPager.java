/*
 * Both touch hooks return false, so the pager never takes a drag from its children and never
 * consumes touches itself; taps still reach the views inside the pages.
 */
package com.elverix.aajachat.common.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

/**
 * Pager for the main tabs with swiping turned off: pages change only through setCurrentItem, that
 * is, by a tap on the tab bar.
 */
public class MainViewPager extends ViewPager {
    public MainViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
