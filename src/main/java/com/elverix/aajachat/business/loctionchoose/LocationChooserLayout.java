/*
 * Stacks the chooser screen vertically: a title bar showing the localized chooser title, then a
 * LocationContentLayout. The content layout hosts the list adapter and passes retry clicks to the
 * given callback.
 */
package com.elverix.aajachat.business.loctionchoose;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import com.elverix.aajachat.R;
import com.elverix.aajachat.common.data.RetryCallback;
import com.elverix.aajachat.common.paging.PagingView;
import com.elverix.aajachat.common.style.Dimens;
import com.elverix.aajachat.common.ui.TitleBarView;

/**
 * Place listing screen host for main layout. Contains a title bar and a content view.
 */
public class LocationChooserLayout extends LinearLayout {

    public LocationChooserLayout(Context context, RecyclerView.Adapter adapter, RetryCallback listener) {
        super(context);
        setupLayout(adapter, listener);
    }

    /**
     * This depends on the child order set in setupLayout, with the title bar at index 0 and the
     * content at index 1. Inserting another view before the content breaks this index and the
     * cast.
     */
    PagingView getContentView() {
        return (PagingView) getChildAt(1);
    }

    private void setupLayout(RecyclerView.Adapter adapter, RetryCallback listener) {
        // Vertical orientation plus the call order below puts the fixed-height bar above the list.
        setOrientation(VERTICAL);
        addTitleBar();
        addContentView(adapter, listener);
    }

    private void addTitleBar() {
        TitleBarView titleBarView = new TitleBarView(getContext());
        titleBarView.setTitleText(getResources().getString(R.string.location_choose_title));
        addView(titleBarView, LayoutParams.MATCH_PARENT, Dimens.BAR_HEIGHT);
    }

    private void addContentView(RecyclerView.Adapter adapter, RetryCallback listener) {
        LocationContentLayout contentView = new LocationContentLayout(
                getContext(), adapter, listener);
        // In a vertical LinearLayout this lets the content fill the height left after the
        // BAR_HEIGHT title bar.
        addView(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }
}
