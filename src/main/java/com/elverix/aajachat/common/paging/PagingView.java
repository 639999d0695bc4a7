/*
 * Contract a paging presenter drives: replace or append items, toggle refreshing, and switch
 * loading, empty, error states and footer.
 */
package com.elverix.aajachat.common.paging;

import java.util.List;

public interface PagingView<T> {
    void showItems(List<T> items, boolean clearOtherItems);

    void setRefreshIndicator(boolean isRefresh);

    void showLoading();

    void showFooter();

    void hideFooter();

    void showEmpty();
    boolean isEmpty();

    void showError();
}
