/*
 * Builds the category page as a vertical layout: a title bar with a back icon and the category
 * name sits above a StatefulPagingLayout that takes the rest of the space. This layout is both
 * factory and binder for that StatefulPagingLayout's content, empty, error and loading views, and
 * its PagingView methods forward to it. Back and retry clicks go to the CategoryListener. The
 * RecyclerView in the content view uses the adapter passed in, and that same adapter decides
 * isEmpty.
 */
package com.elverix.aajachat.business.classify;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elverix.aajachat.common.paging.PagingView;
import com.elverix.aajachat.common.paging.StatefulPagingLayout;
import com.elverix.aajachat.common.paging.ViewStateBinder;
import com.elverix.aajachat.common.paging.ViewStateFactory;
import com.elverix.aajachat.common.res.Dimens;
import com.elverix.aajachat.common.ui.EmptyView;
import com.elverix.aajachat.common.ui.ErrorView;
import com.elverix.aajachat.common.ui.LoadingView;
import com.elverix.aajachat.common.ui.ViewStyles;
import com.elverix.aajachat.common.ui.WrapLinearLayoutManager;

import java.util.List;

public class CategoryLayout extends LinearLayout implements PagingView, ViewStateBinder, ViewStateFactory {

    /**
     * Created in addContentView during construction, so it is set before any forwarding method can
     * run.
     */
    private StatefulPagingLayout contentLayout;
    private CategoryListener listener;
    private RecyclerView.Adapter adapter;

    /**
     * ClassifyPresenter implements this to close the page and to load again.
     */
    interface CategoryListener {

        void onBackClicked();

        void onRetryClicked();
    }
    public CategoryLayout(Context context, String categoryName, RecyclerView.Adapter adapter, CategoryListener listener) {
        super(context);
        this.adapter = adapter;
        this.listener = listener;

        initLayout(categoryName);
    }

    /**
     * Returns the inner StatefulPagingLayout, not this layout, so a caller driving it skips the
     * forwarding methods below.
     */
    public PagingView getPagingView() {
        return contentLayout;
    }

    private void initLayout(String categoryName) {
        setOrientation(VERTICAL);
        // In the vertical LinearLayout the child added first sits on top, so the title bar goes in
        // before the content.
        addTitleBar(categoryName);
        addContentView();
    }

    private void addTitleBar(String categoryName) {
        FrameLayout titleBar = new FrameLayout(getContext());
        titleBar.setBackgroundColor(Dimens.TITLE_BAR_BACKGROUND);
        // Full width, fixed height of Dimens.TITLE_BAR_HEIGHT.
        addView(titleBar, ViewGroup.LayoutParams.MATCH_PARENT, Dimens.TITLE_BAR_HEIGHT);

        TextView icon = new TextView(getContext());
        // The icon's text is a glyph from this icon typeface, not readable text.
        icon.setTypeface(ViewStyles.getIconTypeface());
        icon.setText("\ue625");
        icon.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
        icon.setTextColor(Color.WHITE);
        icon.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(Dimens.ICON_SIZE, Dimens.ICON_SIZE);
        params.gravity = Gravity.CENTER_VERTICAL;
        params.leftMargin = Dimens.ICON_LEFT_MARGIN;
        titleBar.addView(icon, params);
        // Tapping the icon is the back action, handled by the listener.
        icon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBackClicked();
            }
        });

        TextView title = new TextView(getContext());
        title.setText(categoryName);
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        title.setTextColor(Color.WHITE);
        title.setGravity(Gravity.CENTER);
        params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        // The title is offset from the left by ITEM_SIZE_LARGE, which clears the icon. It wraps
        // its text and is centred only vertically.
        params.leftMargin = Dimens.ITEM_SIZE_LARGE;
        titleBar.addView(title, params);
    }

    private void addContentView() {
        contentLayout = new StatefulPagingLayout(getContext());
        contentLayout.setBackgroundColor(Color.WHITE);
        // Added after the title bar with MATCH_PARENT height, it takes the remaining height below
        // the bar.
        addView(contentLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Registering this object as creator and binder makes StatefulPagingLayout call the create
        // and bind methods below to build each state view.
        contentLayout.setContentCreator(this);
        contentLayout.setContentConfig(this);
    }

    /**
     * This layout's own setters throw, because its content wiring is fixed to itself in
     * addContentView.
     */
    public void setContentCreator(ViewStateFactory creator) {
        throw new RuntimeException("not support");
    }

    public void setContentConfig(ViewStateBinder binder) {
        throw new RuntimeException("not support");
    }

    @Override
    public void setRefreshIndicator(boolean refreshing) {

    }

    @Override
    public void showEmpty() {
        contentLayout.showEmpty();
    }

    @Override
    public void showError() {
        contentLayout.showError();
    }

    @Override
    public void showLoading() {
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
    public void showItems(List items, boolean hasMore) {
        contentLayout.showItems(items, hasMore);
    }

    @Override
    public boolean isEmpty() {
        // A count of 1 also counts as empty. GroupAdapter draws the last position as the load-more
        // row, so a single position holds no group.
        return adapter.getItemCount() <= 1;
    }

    @Override
    public View createEmptyView() {
        return new EmptyView(getContext());
    }

    @Override
    public View createErrorView() {
        return new ErrorView(getContext());
    }

    @Override
    public View createLoadingView() {
        return new LoadingView(getContext());
    }

    @Override
    public View createContentView() {
        RecyclerView list = new RecyclerView(getContext());
        WrapLinearLayoutManager layoutManager = new WrapLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        // The list's size stays the same when items change, so setHasFixedSize(true) is set on the
        // next lines.
        layoutManager.setSmoothScrollbarEnabled(false);
        list.setLayoutManager(layoutManager);
        list.setHasFixedSize(true);
        list.setAdapter(adapter);
        return list;
    }

    /**
     * Both the empty and error views send retry clicks to the listener. The loading and content
     * views need no binding.
     */
    @Override
    public void bindEmptyView(View view) {
        ((EmptyView)view).setRetryListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRetryClicked();
            }
        });
    }

    @Override
    public void bindErrorView(View view) {
        ((ErrorView)view).setRetryListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRetryClicked();
            }
        });
    }

    @Override
    public void bindLoadingView(View view) {

    }

    @Override
    public void bindContentView(View view) {

    }
}
