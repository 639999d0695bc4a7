package com.elverix.aajachat.business.main.home;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.uc.videomaker.widget.tab.TabLayoutView;
import com.elverix.aajachat.base.BasePage;
import com.elverix.aajachat.business.classify.GroupAdapter;
import com.elverix.aajachat.common.data.ListScreen;
import com.elverix.aajachat.common.list.StateDispatcher;
import com.elverix.aajachat.common.paging.RefreshPagingLayout;
import com.elverix.aajachat.common.paging.ViewStateBinder;
import com.elverix.aajachat.common.paging.ViewStateFactory;
import com.elverix.aajachat.common.ui.EmptyView;
import com.elverix.aajachat.common.ui.ErrorView;
import com.elverix.aajachat.common.ui.LoadingView;
import com.elverix.aajachat.common.ui.WrapLinearLayoutManager;

import java.util.List;

/**
 * Home tab: a pull-to-refresh list of groups, shown from the cache first and then paged from the
 * server. Tapping a row joins the group (GroupItemView).
 */
public class HomePage extends BasePage implements ListScreen, ViewStateFactory, ViewStateBinder,
        SwipeRefreshLayout.OnRefreshListener {
    private HomeChatLoader loader = new HomeChatLoader(this);
    private View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            loader.reload();
        }
    };
    private RefreshPagingLayout layout;
    private StateDispatcher dispatcher;
    private RecyclerView list;

    public interface HomePageCallback {
        void attachViewPagerListener(TabLayoutView.ViewPagerListener listener);
    }

    public HomePage(Context context, HomePageCallback callback) {
        super(context);
        layout = new RefreshPagingLayout(context);
        layout.setBackgroundColor(Color.WHITE);
        layout.setContentCreator(this);
        layout.setContentConfig(this);
        layout.setOnRefreshListener(this);
    }

    @Override
    public void onStart() {
        // The dispatcher must exist before the cache load calls back.
        dispatcher = new StateDispatcher(layout);
        loader.loadCache();
    }

    @Override
    public View getView() {
        return layout;
    }

    /**
     * Back to the first row. Before the list has been shown there is nothing to scroll.
     */
    public void reset() {
        if (list != null) {
            list.scrollToPosition(0);
        }
    }

    @Override
    public void onLoadStart() {
        dispatcher.refresh();
    }

    /**
     * Cached rows are shown at once and the network result then replaces them. Either way the
     * first page is requested.
     */
    @Override
    public void onCacheLoaded(List items) {
        if (!items.isEmpty()) {
            dispatcher.onSuccess(items);
            dispatcher.setState(dispatcher.getRefreshState());
        }
        loader.loadNextPage();
    }

    @Override
    public void onLoaded(List items) {
        dispatcher.onSuccess(items);
    }

    @Override
    public void onLoadFailed(String message) {
        dispatcher.onFailure(message);
    }

    /**
     * Rows on screen are replaced through the refresh state. An empty list stays in the first-page
     * state, whose loading, error and content views all stop the spinner.
     */
    @Override
    public void onRefresh() {
        if (loader.getCount() > 1) {
            dispatcher.setState(dispatcher.getRefreshState());
        }
        loader.reload();
    }

    @Override
    public View createEmptyView() {
        return new EmptyView(context);
    }

    @Override
    public View createErrorView() {
        return new ErrorView(context);
    }

    @Override
    public View createLoadingView() {
        return new LoadingView(context);
    }

    @Override
    public View createContentView() {
        list = new RecyclerView(context);
        list.setLayoutManager(new WrapLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        list.setHasFixedSize(true);
        list.setAdapter(new GroupAdapter(loader));
        return list;
    }

    @Override
    public void bindEmptyView(View view) {
        ((EmptyView) view).setRetryListener(retryListener);
    }

    @Override
    public void bindErrorView(View view) {
        ((ErrorView) view).setRetryListener(retryListener);
    }

    @Override
    public void bindLoadingView(View view) {

    }

    @Override
    public void bindContentView(View view) {

    }
}
