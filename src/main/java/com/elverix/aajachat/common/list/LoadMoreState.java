/*
 * Handles loads once the list has content. refresh shows the footer spinner, and a success appends
 * items through showItems(items, false). Success and failure both hide the footer and stay in this
 * state.
 */
package com.elverix.aajachat.common.list;

import com.elverix.aajachat.common.paging.PagingView;

import java.util.List;

public class LoadMoreState<T> extends BaseListState {

    LoadMoreState(PagingView source, StateDispatcher dispatcher) {
        super(source, dispatcher);
    }

    @Override
    public void refresh() {
        source.showFooter();
    }

    @Override
    public void onSuccess(List items) {
        source.hideFooter();
        source.showItems(items, false);
        dispatcher.setState(dispatcher.getLoadMoreState());
    }

    @Override
    public void onFailure(String message) {
        source.hideFooter();
        dispatcher.setState(dispatcher.getLoadMoreState());
    }
}
