/*
 * Supplies the loading, empty, error and content views to StatefulPagingLayout by acting as both
 * its view factory and its view binder. The content view is a vertical RecyclerView over the given
 * adapter. The empty and error views send their retry clicks to the RetryCallback, which the
 * chooser page answers with a new network load.
 */
package com.elverix.aajachat.business.loctionchoose;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elverix.aajachat.common.data.RetryCallback;
import com.elverix.aajachat.common.paging.StatefulPagingLayout;
import com.elverix.aajachat.common.paging.ViewStateBinder;
import com.elverix.aajachat.common.paging.ViewStateFactory;
import com.elverix.aajachat.common.ui.EmptyView;
import com.elverix.aajachat.common.ui.ErrorView;
import com.elverix.aajachat.common.ui.LoadingView;

/**
 * Place listing screen main content layout.
 */
class LocationContentLayout extends StatefulPagingLayout implements ViewStateBinder, ViewStateFactory {

    /**
     * This is the same adapter the page built over the loader; only createContentView uses it.
     */
    private RecyclerView.Adapter adapter;
    private RetryCallback listener;


    LocationContentLayout(Context context, RecyclerView.Adapter adapter, RetryCallback listener) {
        super(context);
        this.adapter = adapter;
        this.listener = listener;
        // The fields are assigned before initView registers this object, so they are already set
        // whenever the registered factory and binder methods run.
        initView();
    }

    private void initView() {
        setBackgroundColor(Color.WHITE);
        // The same object fills both roles, so the create* and bind* methods below must agree on
        // view types.
        setContentCreator(this);
        setContentConfig(this);
    }

    @Override
    public void bindLoadingView(View loadingView) {

    }

    @Override
    public void bindEmptyView(View emptyView) {
        ((EmptyView) emptyView).setRetryListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRetry();
            }
        });
    }

    @Override
    public void bindContentView(View contentView) {

    }

    @Override
    public void bindErrorView(View errorView) {
        ((ErrorView) errorView).setRetryListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onRetry();
            }
        });
    }

    @Override
    public View createEmptyView() {
        return new EmptyView(getContext());
    }

    @Override
    public View createErrorView() {
        return new ErrorView(getContext());
    }

    @Override
    public View createLoadingView() {
        return new LoadingView(getContext());
    }

    @Override
    public View createContentView() {
        RecyclerView recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The list fills its parent, so data changes never alter the RecyclerView's own size.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

}
