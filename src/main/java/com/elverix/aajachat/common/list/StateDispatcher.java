/*
 * Routes list events to whichever state is current, starting with FirstPageState. The three states
 * are each built once with this dispatcher, and they call setState themselves to hand over, so the
 * same instances are reused for the dispatcher's whole life.
 */
package com.elverix.aajachat.common.list;

import com.elverix.aajachat.common.paging.PagingView;

import java.util.List;

public class StateDispatcher implements ListCallback {

    private ListCallback firstPageState;
    private ListCallback loadMoreState;
    private ListCallback refreshState;
    private ListCallback currentState;

    public StateDispatcher(PagingView source) {
        firstPageState = new FirstPageState(source, this);
        loadMoreState = new LoadMoreState(source, this);
        refreshState = new RefreshState(source, this);

        currentState = firstPageState;
    }

    @Override
    public void refresh() {
        currentState.refresh();
    }

    @Override
    public void onSuccess(List items) {
        currentState.onSuccess(items);
    }

    @Override
    public void onFailure(String message) {
        currentState.onFailure(message);
    }

    public void setState(ListCallback state) {
        currentState = state;
    }

    public ListCallback getFirstPageState() {
        return firstPageState;
    }

    public ListCallback getLoadMoreState() {
        return loadMoreState;
    }

    /**
     * No state switches to RefreshState, so outside code has to set it through this getter before
     * calling refresh.
     */
    public ListCallback getRefreshState() {
        return refreshState;
    }
}
