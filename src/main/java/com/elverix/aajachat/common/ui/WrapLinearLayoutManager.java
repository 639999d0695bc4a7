/*
 * Wraps LinearLayoutManager's layout pass in a catch. The constructor arguments go straight to the
 * superclass, so orientation and reverse layout behave as usual.
 */
package com.elverix.aajachat.common.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * LinearLayoutManager that survives RecyclerView's "Inconsistency detected"
 * IndexOutOfBoundsException, thrown when a page of items lands while a layout pass is running. That
 * pass is dropped and the next one lays out the list.
 */
public class WrapLinearLayoutManager extends LinearLayoutManager {
    public WrapLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // The exception is printed and not rethrown, so RecyclerView carries on as if the pass
            // had finished.
            e.printStackTrace();
        }
    }
}
