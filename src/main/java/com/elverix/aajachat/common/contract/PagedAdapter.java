package com.elverix.aajachat.common.contract;

import com.elverix.aajachat.common.data.CacheableSource;
import com.elverix.aajachat.common.http.RequestParams;

import java.util.List;

/**
 * What a paged list model needs from its subclass: where to ask, how to read the reply and where
 * to cache it.
 */
public interface PagedAdapter<T> extends CacheableSource<T> {
    String endpoint();

    /**
     * Parses both the cached JSON and a page's payload; never null.
     */
    List<T> parseItems(String json);

    /**
     * Request parameters; the model adds the page number.
     */
    RequestParams buildParams();

    String cacheKey();
}
