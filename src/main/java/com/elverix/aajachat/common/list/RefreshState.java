/*
 * Handles a pull-to-refresh. refresh turns the indicator on, and a success replaces the list
 * through showItems(items, true). The state then moves to LoadMoreState, or back to FirstPageState
 * when the result is empty.
 */
package com.elverix.aajachat.common.list;

import com.elverix.aajachat.common.paging.PagingView;

import java.util.List;

public class RefreshState extends BaseListState {

    public RefreshState(PagingView source, StateDispatcher dispatcher) {
        super(source, dispatcher);
    }

    @Override
    public void refresh() {
        source.setRefreshIndicator(true);
    }

    @Override
    public void onSuccess(List items) {
        // The switch happens before the null check, so even a null result leaves refresh mode.
        // Only an empty list goes on to FirstPageState.
        dispatcher.setState(dispatcher.getLoadMoreState());
        if (items != null) {
            source.showItems(items, true);
            if (items.isEmpty()) {
                dispatcher.setState(dispatcher.getFirstPageState());
            }
        }
    }

    @Override
    public void onFailure(String message) {
        source.setRefreshIndicator(false);
        // After a failure, an empty list goes back to FirstPageState, while a list with content
        // keeps paging in LoadMoreState.
        dispatcher.setState(source.isEmpty() ? dispatcher.getFirstPageState() : dispatcher.getLoadMoreState());
    }
}
