/*
 * Connects the category loader, adapter and layout. As the loader's ListScreen, it receives load
 * callbacks and passes them to a StateDispatcher that drives the layout's paging view. Startup
 * shows the cache first: loadInitialPage sets the first-page state and loads the cache.
 * onCacheLoaded then shows any cached items, switches to the refresh state and requests the next
 * page. A retry click requests the next page again, and back closes the hosting Activity.
 */
package com.elverix.aajachat.business.classify;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.elverix.aajachat.base.BasePage;
import com.elverix.aajachat.common.data.ListScreen;
import com.elverix.aajachat.common.list.StateDispatcher;

import java.util.List;

class ClassifyPresenter extends BasePage implements CategoryLayout.CategoryListener, ListScreen{

    private CategoryLayout layout;
    private CategoryChatLoader loader;
    private StateDispatcher dispatcher;

    ClassifyPresenter(Context context, String categoryName, String categoryId) {
        super(context);
        loader = new CategoryChatLoader(categoryName, categoryId, this);
        // The loader doubles as the adapter's data source, so the adapter reads the items the
        // loader holds.
        GroupAdapter groupAdapter = new GroupAdapter(loader);
        layout = new CategoryLayout(context, categoryName, groupAdapter, this);
    }

    @Override
    public void loadInitialPage() {
        // dispatcher is created here, not in the constructor. onLoadStart, onLoaded and onLoadFailed
        // use it, so they must not run before loadInitialPage.
        dispatcher = new StateDispatcher(layout.getPagingView());
        dispatcher.setState(dispatcher.getFirstPageState());

        // The destroyed flag is cleared so a page loaded again after cancelLoading can still
        // deliver results.
        loader.setDestroyed(false);
        loader.loadCache();
    }

    @Override
    public void cancelLoading() {
        loader.setDestroyed(true);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public View getView() {
        return layout;
    }

    @Override
    public void onLoadStart() {
        dispatcher.refresh();
    }

    @Override
    public void onLoaded(List list) {
        dispatcher.onSuccess(list);
    }

    @Override
    public void onLoadFailed(String msg) {
        dispatcher.onFailure(msg);
    }

    @Override
    public void onCacheLoaded(List list) {
        // An empty cache leaves the first-page state in place, so the next-page load below starts
        // from that initial state instead of the refresh state.
        if (!list.isEmpty()) {
            dispatcher.onSuccess(list);
            // 切换到刷新状态
            dispatcher.setState(dispatcher.getRefreshState());
        }
        loader.loadNextPage();
    }

    @Override
    public void onBackClicked() {
        ((Activity)context).finish();
    }

    @Override
    public void onRetryClicked() {
        loader.loadNextPage();
    }
}
