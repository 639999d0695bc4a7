/*
 * Feeds a ListScreen from a single list that is read first from local cache and then replaced from
 * the network. loadFromCache parses the stored JSON in a BackgroundTask. loadFromNetwork fetches
 * endpoint() with buildParams(), parses the reply, stores the raw response under cacheKey() and
 * replaces the list. Both paths report to the screen through ThreadManager-posted callbacks.
 * getCount and getItem read cachedItems; subclasses supply the key, endpoint, parameters and
 * parser.
 */
package com.elverix.aajachat.common.list;

import android.text.TextUtils;

import com.uc.videomaker.utils.storage.CacheStorage;
import com.uc.videomaker.utils.thread.task.ThreadManager;
import com.uc.videomaker.utils.thread.task.BackgroundTask;
import com.uc.videomaker.utils.thread.task.TaskCallback;
import com.elverix.aajachat.common.data.CacheableSource;
import com.elverix.aajachat.common.data.ListScreen;
import com.elverix.aajachat.common.http.RequestListener;
import com.elverix.aajachat.common.http.RequestParams;
import com.elverix.aajachat.common.http.HttpRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public abstract class CachedListModel<T> implements CacheableSource {
    private ListScreen screen;
    /**
     * The network and cache flags are kept separate, so a cache read and a network request can run
     * at the same time, but two of the same kind cannot.
     */
    private boolean networkLoading = false;
    private boolean cacheLoading = false;
    protected List<T> items;
    /**
     * cachedItems backs getCount and getItem. items is checked only by the cache guard and by the
     * network delay rule.
     */
    protected List<T> cachedItems;
    /**
     * While this is true, successful responses are dropped, but errors are still posted.
     */
    private boolean detached = false;

    public CachedListModel(ListScreen screen) {
        this.screen = screen;
        this.items = new ArrayList<>();
        this.cachedItems = new ArrayList<>();
    }

    public void loadFromCache() {
        // Skips when a cache read is already running or either list holds data. This way a cache
        // hit never lands on top of a network result.
        if (cacheLoading || !items.isEmpty() || !cachedItems.isEmpty()) {
            return;
        }

        this.cacheLoading = true;
        this.screen.onLoadStart();

        BackgroundTask.create(new BackgroundTask() {
            @Override
            protected Object doInBackground() {
                return loadCachedItems();
            }

            protected List<T> loadCachedItems() {
                String json = CacheStorage.read(cacheKey());
                if (!TextUtils.isEmpty(json)) {
                    return parseItems(json);
                } else {
                    return Collections.emptyList();
                }
            }
        }).setCallback(new TaskCallback<List<T>>() {
            @Override
            public void onResult(List<T> result) {
                cacheLoading = false;
                // An empty or missing cache still posts onCacheLoaded with an empty list, so this
                // path always answers its own onLoadStart.
                if (!result.isEmpty()) {
                    items.addAll(result);
                    cachedItems.addAll(result);
                    postCacheLoaded(cachedItems, 0);
                } else {
                    postCacheLoaded(Collections.<T>emptyList(), 0);
                }
            }
        }).build().start();
    }

    public void loadFromNetwork() {
        if (networkLoading) {
            return;
        }

        final long startTime = System.currentTimeMillis();
        this.networkLoading = true;
        this.screen.onLoadStart();

        new HttpRequest.Builder()
                .setMethod(1)
                .setUrl(this.endpoint())
                .setParams(this.buildParams())
                .setExtras(null)
                .setListener(new RequestListener() {
                    @Override
                    public void onSuccess(String response, int nextPage, Map<String, Object> extras) {
                        // The flag is cleared before the detached check, so a later
                        // loadFromNetwork can still run even when this result is discarded.
                        networkLoading = false;

                        if (detached) return;

                        long duration = System.currentTimeMillis() - startTime;
                        // While items is empty, the result is held until one second after the
                        // request started. For example, a reply in 300 ms waits another 700 ms. A
                        // reply after more than 1000 ms, or one that arrives after a cache hit
                        // filled items, posts at once.
                        long delay = (items.size() <= 0 && duration <= 1000) ? 1000 - duration : 0;

                        if (TextUtils.isEmpty(response)) {
                            postItems(Collections.<T>emptyList(), delay);
                        } else {
                            List<T> list = parseItems(response);
                            // Only a non-empty parse replaces the data. An empty parse leaves the
                            // previous cachedItems and the stored cache in place, and posts an
                            // empty list.
                            if (!list.isEmpty()) {
                                // After this clear, items stays empty, so later network loads get
                                // the one-second minimum again.
                                items.clear();
                                cachedItems.clear();
                                cachedItems.addAll(list);
                                // The raw response is stored as is, so parseItems must accept the
                                // same text whether it comes from the cache or from the network.
                                saveCache(response);
                                postItems(cachedItems, delay);
                            } else {
                                postItems(Collections.<T>emptyList(), delay);
                            }
                        }
                    }

                    @Override
                    public void onError(int errorCode, Exception e, Map<String, Object> extras) {
                        networkLoading = false;

                        long duration = System.currentTimeMillis() - startTime;
                        // Errors get the same one-second minimum whether or not items is empty. A
                        // failure after 200 ms waits 800 ms; one after 1500 ms posts at once.
                        long delay = duration > 1000 ? 0 : 1000 - duration;

                        postError(e.getMessage(), delay);
                    }
                }).build().execute();
    }

    public void setDetached(boolean detached) {
        this.detached = detached;
    }

    @Override
    public int getCount() {
        // The count reflects either the cache hit or the last non-empty network result, whichever
        // was stored in cachedItems most recently.
        return cachedItems.size();
    }

    @Override
    public T getItem(int position) {
        // A position outside 0 to getCount()-1 makes the ArrayList lookup throw
        // IndexOutOfBoundsException.
        return cachedItems.get(position);
    }

    /**
     * Each post helper hands its screen call to ThreadManager with the given delay instead of
     * calling the screen from the worker or request callback.
     */
    private void postCacheLoaded(final List<T> list, long delay) {
        ThreadManager.postDelayed(2, new Runnable() {
            @Override
            public void run() {
                screen.onCacheLoaded(list);
            }
        }, delay);
    }

    private void postItems(final List<T> list, long delay) {
        ThreadManager.postDelayed(2, new Runnable() {
            @Override
            public void run() {
                screen.onLoaded(list);
            }
        }, delay);
    }

    private void postError(final String error, long delay) {
        ThreadManager.postDelayed(2, new Runnable() {
            @Override
            public void run() {
                screen.onLoadFailed(error);
            }
        }, delay);
    }

    /**
     * The write runs as a background task. Nothing waits for it, and nothing reports whether it
     * fails.
     */
    private void saveCache(final String response) {
        BackgroundTask.create(new Runnable() {
            @Override
            public void run() {
                CacheStorage.write(cacheKey(), response);
            }
        }).start();
    }

    protected abstract String cacheKey();

    protected abstract List<T> parseItems(String json);

    protected abstract String endpoint();

    protected abstract RequestParams buildParams();
}
