package com.elverix.aajachat.common.data;

/**
 * Items an adapter reads by position.
 */
public interface CacheableSource<T> {
    int getCount();

    T getItem(int position);
}
