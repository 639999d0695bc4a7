// Stand-in for the maker's library (com.uc.videomaker): pull-to-refresh on the support library's SwipeRefreshLayout.
package com.uc.videomaker.widget.pullrefresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;

/**
 * Refreshes are heard through setOnRefreshListener.
 */
public class PullRefreshLayout extends SwipeRefreshLayout {
    private View target;

    public PullRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
    }

    public void setArcColor(int color) {
        setColorSchemeColors(color);
    }

    /**
     * The scrolling view inside: a pull starts only when it is at its top.
     */
    public void setTargetView(View target) {
        this.target = target;
    }

    @Override
    public boolean canChildScrollUp() {
        return target != null ? target.canScrollVertically(-1) : super.canChildScrollUp();
    }
}
