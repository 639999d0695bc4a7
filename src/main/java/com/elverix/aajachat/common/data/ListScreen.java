package com.elverix.aajachat.common.data;

import java.util.List;

/**
 * Screen fed by a list model. The model calls these on the main thread.
 */
public interface ListScreen<T> {
    /**
     * A cache read or a network request has started.
     */
    void onLoadStart();

    /**
     * Items read from the cache; empty when there is no cache.
     */
    void onCacheLoaded(List<T> items);

    /**
     * Items from the network; for a paged list, only the page just loaded.
     */
    void onLoaded(List<T> items);

    void onLoadFailed(String message);
}
