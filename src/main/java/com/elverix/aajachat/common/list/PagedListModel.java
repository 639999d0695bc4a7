/*
 * Supplies a ListScreen with a paged list, using the cached list until the first page arrives.
 * loadNextPage requests the current page, appends the parsed items, saves the whole list as JSON
 * and sets page to the server's next page, where 0 stops paging. getItem starts the next load when
 * reading comes within 10 items of the end. reload restarts from page 1. Every result is posted to
 * the screen through ThreadManager, and page-1 results are held to at least one second.
 */
package com.elverix.aajachat.common.list;

import android.text.TextUtils;

import com.uc.videomaker.utils.json.JsonUtils;
import com.uc.videomaker.utils.storage.CacheStorage;
import com.uc.videomaker.utils.thread.task.ThreadManager;
import com.uc.videomaker.utils.thread.task.BackgroundTask;
import com.uc.videomaker.utils.thread.task.TaskCallback;
import com.elverix.aajachat.common.data.ListScreen;
import com.elverix.aajachat.common.contract.PagedAdapter;
import com.elverix.aajachat.common.http.RequestListener;
import com.elverix.aajachat.common.http.RequestParams;
import com.elverix.aajachat.common.http.HttpRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public abstract class PagedListModel<T> implements PagedAdapter {

    private ListScreen screen;

    // 分页的页数
    private int page = 1;

    // 当前请求到的资源的最大Index
    private int maxRequestedIndex = -1;

    // 是否在加载中
    private boolean loading = false;

    // 是否在加载中
    private boolean cacheLoading = false;

    // Model的页面是否被销毁
    private boolean destroyed = false;

    // 可显示的资源
    private List<T> items = new ArrayList<>();

    // 从缓存加载的资源，用于控制显示加载进度条
    private List<T> pendingItems = new ArrayList<>();

    public PagedListModel(ListScreen screen) {
        this.screen = screen;
    }

    public void loadNextPage() {
        // Once a response has set page to 0, the call sends no request and only reports failure
        // after a fixed 1000 ms.
        if (!hasMorePages()) {
            postError("no page", 1000);
            return;
        }

        // Only one request runs at a time. Calls made while one is running are dropped, except
        // through reload.
        if (loading) {
            return;
        }

        loading = true;
        screen.onLoadStart();

        final long startTime = System.currentTimeMillis();
        // A reload while this request runs moves page back to 1, and this page's result is dropped.
        final int requestedPage = page;

        new HttpRequest.Builder()
                .setMethod(1)
                .setUrl(this.endpoint())
                .setParams(createParams())
                .setExtras(null)
                .setListener(new RequestListener() {
                    @Override
                    public void onSuccess(String response, int nextPage, Map<String, Object> extras) {
                        // A stale result returns before clearing loading, because the flag now
                        // belongs to the request that reload started.
                        if (requestedPage != page) return;

                        loading = false;

                        // After setDestroyed(true), successful results are dropped.
                        if (destroyed) return;

                        long duration = System.currentTimeMillis() - startTime;
                        // The delay applies only to page 1 with no cached items pending. A first
                        // page returned in 250 ms waits another 750 ms; later pages, and responses
                        // slower than 1000 ms, post at once.
                        long delay = (pendingItems.size() <= 0 && duration <= 1000 && page == 1) ? 1000 - duration : 0;

                        if (page == 1) {
                            // Page 1 replaces everything, including items that were shown from the
                            // cache.
                            clearItems();
                        }

                        if (TextUtils.isEmpty(response)) {
                            postItems(Collections.<T>emptyList(), delay);
                        } else {
                            List<T> list = parseItems(response);
                            // Later pages are appended to items, but only the new page's list is
                            // passed to onLoaded.
                            items.addAll(list);
                            // saveCache serializes the whole items list, so the stored JSON grows
                            // with every page loaded.
                            saveCache();
                            postItems(list, delay);
                        }

                        // The response's next_page becomes the page to request next, and 0 stops
                        // paging.
                        page = nextPage;
                    }

                    @Override
                    public void onError(int errorCode, Exception e, Map<String, Object> extras) {
                        if (requestedPage != page) return;
                        loading = false;

                        long duration = System.currentTimeMillis() - startTime;
                        // Errors use the same delay rule. page is left unchanged, so the next call
                        // retries the same page.
                        long delay = (pendingItems.size() <= 0 && duration <= 1000 && page == 1) ? 1000 - duration : 0;

                        postError(e.getMessage(), delay);
                    }
                }).build().execute();
    }

    public void loadCache() {
        // Skips when a read is already running or any items exist, whether they came from the
        // network or from an earlier cache read.
        if (cacheLoading || !items.isEmpty() || !pendingItems.isEmpty()) {
            return;
        }

        cacheLoading = true;
        screen.onLoadStart();

        BackgroundTask.create(new BackgroundTask() {
            @Override
            protected Object doInBackground() {
                return loadCachedItems();
            }

            protected List loadCachedItems() {
                String json = CacheStorage.read(cacheKey());
                if (!TextUtils.isEmpty(json)) {
                    return parseItems(json);
                } else {
                    return Collections.emptyList();
                }
            }
        }).setCallback(new TaskCallback<List>() {
            @Override
            public void onResult(List result) {
                cacheLoading = false;
                // Cached items fill both lists, unless a page has arrived first. A non-empty
                // pendingItems turns off the first-page delay.
                if (!result.isEmpty() && items.isEmpty()) {
                    pendingItems.addAll(result);
                    items.addAll(result);
                }
                // The callback is posted whatever the outcome, and it receives the live items list
                // itself, so pages loaded later change the list the screen was given.
                postCacheLoaded(items, 0);
            }
        }).build().start();
    }

    public void reload() {
        // Going back to page 1 makes the next successful result clear the current items first. A page
        // still loading is not waited for: its result is dropped.
        page = 1;
        loading = false;
        loadNextPage();
    }

    // 比已加载的资源多一项
    @Override
    public int getCount() {
        // The extra position lies past the end of items, so calling getItem with items.size()
        // throws.
        return items.size() + 1;
    }

    @Override
    public T getItem(int position) {
        // Tracks the furthest position ever read. With 30 items, reading position 21 leaves 9
        // ahead (fewer than 10) and starts the next page; reading position 20 leaves 10 and does
        // not.
        maxRequestedIndex = Math.max(maxRequestedIndex, position);

        if (items.size() - maxRequestedIndex < 10 && hasMorePages() && !loading) {
            loadNextPage();
        }

        return items.get(position);
    }

    public void setDestroyed(boolean destroyed) {
        this.destroyed = destroyed;
    }

    private RequestParams createParams() {
        RequestParams params = buildParams();
        // Every request carries the current page number as the string parameter page.
        params.put("page", String.valueOf(page));
        return params;
    }

    private boolean hasMorePages() {
        // 0 is the stop marker taken from a response's next page value.
        return page != 0;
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

    private void postCacheLoaded(final List<T> list, long delay) {
        ThreadManager.postDelayed(2, new Runnable() {
            @Override
            public void run() {
                screen.onCacheLoaded(list);
            }
        }, delay);
    }

    private void saveCache() {
        // The list is serialized on the calling thread before the background write starts, so the
        // stored text matches items at this moment.
        final String cache = JsonUtils.toJson(items);
        BackgroundTask.create(new Runnable() {
            @Override
            public void run() {
                CacheStorage.write(cacheKey(), cache);
            }
        }).start();
    }

    private void clearItems() {
        maxRequestedIndex = 0;
        items.clear();
        // Clearing pendingItems turns the first-page delay back on for the next page-1 load.
        pendingItems.clear();
    }
}
