// Stand-in for the maker's library (com.uc.videomaker): a vertical page holder with a helper that keeps a tab listener.
package com.uc.videomaker.widget.tab;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Lays its children top to bottom.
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

    public static class Helper {
        private TabLayoutView.ViewPagerListener listener;

        public void setListener(TabLayoutView.ViewPagerListener listener) {
            this.listener = listener;
        }
    }
}
