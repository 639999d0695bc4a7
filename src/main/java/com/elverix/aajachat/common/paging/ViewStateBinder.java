/*
 * Sets up each state view once, right after StatefulPagingLayout first attaches it.
 */
package com.elverix.aajachat.common.paging;

import android.view.View;

public interface ViewStateBinder {
    void bindEmptyView(View emptyView);

    void bindErrorView(View errorView);

    void bindLoadingView(View loadingView);

    void bindContentView(View contentView);
}
