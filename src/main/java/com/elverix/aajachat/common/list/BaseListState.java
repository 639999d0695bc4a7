/*
 * Shared base for the list states: each state holds the PagingView it drives and the
 * StateDispatcher it hands control back to. This class implements none of the ListCallback methods
 * itself.
 */
package com.elverix.aajachat.common.list;

import com.elverix.aajachat.common.paging.PagingView;

public abstract class BaseListState<T> implements ListCallback {

    protected PagingView source;
    protected StateDispatcher dispatcher;

    public BaseListState(PagingView<T> source, StateDispatcher dispatcher) {
        this.source = source;
        this.dispatcher = dispatcher;
    }
}
