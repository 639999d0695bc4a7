/*
 * Runs the country picker page. The page owns a LocationCacheLoader that reports back to it as its
 * ListScreen, and a StateDispatcher that switches the content view between states. onCreate shows
 * the first-page state and reads the cache. onCacheLoaded shows any cached rows and then always
 * starts a network load, whose success or failure goes to the dispatcher. Picking a country sets
 * RESULT_OK with "country_name" and finishes the hosting activity.
 */
package com.elverix.aajachat.business.loctionchoose;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elverix.aajachat.base.BasePage;
import com.elverix.aajachat.business.loctionchoose.model.LocationCountryItem;
import com.elverix.aajachat.business.loctionchoose.model.LocationDataItem;
import com.elverix.aajachat.common.data.ListScreen;
import com.elverix.aajachat.common.data.RetryCallback;
import com.elverix.aajachat.common.list.StateDispatcher;

import java.util.List;

/**
 * Country picker page; returns the chosen country name as the activity result.
 */
class LocationChooserPage extends BasePage
        implements LocationPickListener, ListScreen<LocationDataItem>, RetryCallback {

    private LocationChooserLayout layout;
    /**
     * This is null until onCreate, and every load callback uses it, so no load may report back
     * before onCreate runs.
     */
    private StateDispatcher contentManager;
    /**
     * Created with this page as its ListScreen, so results come back through onCacheLoaded,
     * onLoaded and onLoadFailed.
     */
    private LocationCacheLoader loader = new LocationCacheLoader(this);

    LocationChooserPage(Context context) {
        super(context);
        // The adapter reads rows straight from the loader as its CacheableSource and reports taps
        // back to this page.
        layout = new LocationChooserLayout(
                context, new LocationListAdapter(loader, this), this);
    }

    @Override
    public void onCreate() {
        // This is paired with setDetached(true) in onDestroy and runs before any load is started.
        loader.setDetached(false);
        contentManager = new StateDispatcher(layout.getContentView());
        // The screen stays in the first-page state until cached or network rows arrive.
        contentManager.setState(contentManager.getFirstPageState());
        loader.loadFromCache();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        loader.setDetached(true);
    }

    @Override
    public View getView() {
        return layout;
    }

    @Override
    public void onLoadStart() {
        contentManager.refresh();
    }

    @Override
    public void onLoaded(List<LocationDataItem> items) {
        contentManager.onSuccess(items);
    }

    @Override
    public void onLoadFailed(String message) {
        contentManager.onFailure(message);
    }

    @Override
    public void onCacheLoaded(List<LocationDataItem> items) {
        // An empty cache, such as on first use, keeps the first-page state. Cached rows are shown
        // at once, and the state switches to refresh while the network load runs.
        if (!items.isEmpty()) {
            contentManager.onSuccess(items);
            contentManager.setState(contentManager.getRefreshState());
        }
        // The network load runs after every cache read, whether or not the cache had rows.
        loader.loadFromNetwork();
    }

    @Override
    public void onCountryPicked(LocationCountryItem item) {
        Intent intent = new Intent();
        // Only the name goes back to the caller; the id and code are not returned.
        intent.putExtra("country_name", item.name);
        ((Activity) context).setResult(Activity.RESULT_OK, intent);
        ((Activity) context).finish();
    }

    @Override
    public void onRetry() {
        // This is reached from the retry controls on the empty and error views.
        loader.loadFromNetwork();
    }
}
