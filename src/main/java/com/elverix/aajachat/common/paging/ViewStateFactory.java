/*
 * Supplies the four state views StatefulPagingLayout creates lazily when first shown.
 */
package com.elverix.aajachat.common.paging;

import android.view.View;

public interface ViewStateFactory {
    View createEmptyView();

    View createErrorView();

    View createLoadingView();

    View createContentView();
}
