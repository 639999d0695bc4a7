/*
 * Adds nothing to LoadMoreView but its own type; the spinner and its layout come from
 * LoadMoreView.
 */
package com.elverix.aajachat.common.ui;

import android.content.Context;

/**
 * State view shown while a list loads: the load-more spinner, centered in the whole area. It spins
 * whenever the paging layout makes it visible.
 */
public class LoadingView extends LoadMoreView {
    public LoadingView(Context context) {
        super(context);
    }
}
