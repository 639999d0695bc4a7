// Stand-in for the maker's library (com.uc.videomaker): a vertical page holder whose helper reports pager changes.
package com.uc.videomaker.widget.tab;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Lays its children top to bottom; page changes of a ViewPager child go to the helper's listener.
 */
public class PageContainer extends LinearLayout {
    private final Helper helper = new Helper();

    public PageContainer(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public Helper getHelper() {
        return helper;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child instanceof ViewPager) {
            ((ViewPager) child).addOnPageChangeListener(helper);
        }
    }

    public static class Helper extends ViewPager.SimpleOnPageChangeListener {
        private TabLayoutView.ViewPagerListener listener;

        public void setListener(TabLayoutView.ViewPagerListener listener) {
            this.listener = listener;
        }

        @Override
        public void onPageSelected(int position) {
            if (listener != null) {
                listener.onPageSelected(position);
            }
        }
    }
}
