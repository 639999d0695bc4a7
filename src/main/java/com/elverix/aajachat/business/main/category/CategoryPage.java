/*
 * Hosts the category screen. It owns a CategoryLoader that both fetches the data and serves as the
 * adapter's source, and a CategoryStateLayout that shows it. onStart creates the StateDispatcher
 * once and asks for the cached list. When the cache arrives, a non-empty one is shown at once, and
 * the network load starts in either case. Loader callbacks then move the dispatcher between
 * states, retry buttons reload from the network, and a category tap opens the classify screen.
 */
package com.elverix.aajachat.business.main.category;

import android.content.Context;
import android.view.View;

import com.elverix.aajachat.base.BasePage;
import com.elverix.aajachat.business.main.category.item.CategoryItem;
import com.elverix.aajachat.common.data.ListScreen;
import com.elverix.aajachat.common.list.StateDispatcher;
import com.elverix.aajachat.common.paging.PagingView;
import com.elverix.aajachat.common.navigation.ActivityNavigator;

import java.util.List;

public class CategoryPage extends BasePage
        implements CategoryStateLayout.RetryListener, CategoryListener, ListScreen<CategoryItem> {
    /**
     * Created with this page as its ListScreen, so its results arrive in the callbacks below.
     */
    private CategoryLoader loader = new CategoryLoader(this);
    private CategoryStateLayout contentView;
    private StateDispatcher dispatcher;


    public CategoryPage(Context context) {
        super(context);

        // The same loader is the adapter's data source, so the items it holds are the ones the
        // list binds.
        contentView = new CategoryStateLayout(context, new CategoryAdapter(loader, this), this);
    }

    @Override
    public void onStart() {
        // The null check makes this start-up work run only on the first onStart.
        if (dispatcher == null) {
            // The cast requires the content layout to be a PagingView.
            dispatcher = new StateDispatcher((PagingView) getView());

            dispatcher.setState(dispatcher.getFirstPageState());

            loader.loadFromCache();
        }
    }

    @Override
    public View getView() {
        return contentView;
    }

    @Override
    public void onDestroy() {

    }

    /**
     * dispatcher exists only after onStart(), so these callbacks need it to have run.
     */
    @Override
    public void onLoadStart() {
        dispatcher.refresh();
    }

    @Override
    public void onLoaded(List<CategoryItem> categories) {
        dispatcher.onSuccess(categories);
    }

    @Override
    public void onLoadFailed(String error) {
        dispatcher.onFailure(error);
    }

    @Override
    public void onCacheLoaded(List<CategoryItem> items) {
        if (!items.isEmpty()) {
            dispatcher.onSuccess(items);
            // With cached rows on screen, the dispatcher moves to its refresh state for the
            // network load that follows, instead of staying in the first-page state.
            dispatcher.setState(dispatcher.getRefreshState());
        }

        // Runs whether or not the cache had anything, so a network load always follows the cache.
        loader.loadFromNetwork();
    }


    @Override
    public void onCategoryClick(String catName, String catId) {
        ActivityNavigator.openClassify(context, catName, catId);
    }

    @Override
    public void onRetry() {
        loader.loadFromNetwork();
    }
}
