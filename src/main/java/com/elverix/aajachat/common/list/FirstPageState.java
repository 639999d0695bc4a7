/*
 * Handles loading while the list has no content yet. refresh shows the full loading view. An empty
 * or failed result shows the empty or error view and stays in this state. A non-empty result
 * switches to LoadMoreState and hands the items on through the dispatcher.
 */
package com.elverix.aajachat.common.list;

import com.elverix.aajachat.common.paging.PagingView;

import java.util.List;

public class FirstPageState extends BaseListState {

    public FirstPageState(PagingView source, StateDispatcher dispatcher) {
        super(source, dispatcher);
    }

    @Override
    public void refresh() {
        source.showLoading();
    }

    @Override
    public void onSuccess(List items) {
        if (items == null || items.isEmpty()) {
            source.showEmpty();
            dispatcher.setState(dispatcher.getFirstPageState());
        } else {
            dispatcher.setState(dispatcher.getLoadMoreState());
            // Because the state was switched just before, this call reaches
            // LoadMoreState.onSuccess, which appends the items and hides the footer.
            dispatcher.onSuccess(items);
        }
    }

    @Override
    public void onFailure(String message) {
        source.showError();
        dispatcher.setState(dispatcher.getFirstPageState());
    }
}
