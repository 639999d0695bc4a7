/*
 * Pull-to-refresh wrapper that sends every PagingView call on to one full-size
 * StatefulPagingLayout child made in the constructor. Each call that changes the shown state
 * (items, loading, empty, error) also stops the refresh spinner. Footer calls leave the spinner as
 * it is, and setRefreshIndicator is the only call that can start it. The factory and binder must
 * be set before the first state call, because the child creates and binds its state views lazily
 * from them.
 */
package com.elverix.aajachat.common.paging;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.uc.videomaker.widget.pullrefresh.PullRefreshLayout;
import com.elverix.aajachat.common.constant.Dimens;

import java.util.List;

public class RefreshPagingLayout<T> extends PullRefreshLayout implements PagingView {

    private StatefulPagingLayout contentLayout;


    public RefreshPagingLayout(Context context) {
        this(context, null);
    }

    public RefreshPagingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public RefreshPagingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        contentLayout = new StatefulPagingLayout<>(context);
        addView(contentLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.setArcColor(Dimens.refreshArcColor);

    }

    /**
     * This is only passed through, and it takes effect the next time the child creates a state
     * view.
     */
    public void setContentCreator(ViewStateFactory contentCreator) {
        contentLayout.setContentCreator(contentCreator);
    }

    public void setContentConfig(ViewStateBinder contentConfig) {
        contentLayout.setContentConfig(contentConfig);
    }

    @Override
    public void showEmpty() {
        setRefreshing(false);
        contentLayout.showEmpty();
    }

    @Override
    public void showError() {
        setRefreshing(false);
        contentLayout.showError();
    }

    @Override
    public void showLoading() {
        setRefreshing(false);
        contentLayout.showLoading();
    }

    @Override
    public void showFooter() {
        contentLayout.showFooter();
    }

    @Override
    public void hideFooter() {
        contentLayout.hideFooter();
    }

    @Override
    public void showItems(List items, boolean clearOtherItems) {
        setRefreshing(false);
        setTargetView(contentLayout.getContentView());
        contentLayout.showItems(items, clearOtherItems);
    }

    @Override
    public void setRefreshIndicator(boolean isRefresh) {
        setRefreshing(isRefresh);
    }

    /**
     * Returns true when the list has no adapter or at most one row, since the child counts the
     * last row as the footer.
     */
    @Override
    public boolean isEmpty() {
        return contentLayout.isEmpty();
    }

}
