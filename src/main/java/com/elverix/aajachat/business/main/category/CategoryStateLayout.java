/*
 * Full-page view that switches between loading, empty, error and content views for the category
 * list. It registers itself with its StatefulPagingLayout base both as the factory that creates
 * those views and as the binder that sets them up. The content view is a vertical RecyclerView
 * using the given adapter. The empty and error views each get a retry action that calls the
 * RetryListener, and CategoryPage answers it by loading from the network again. The loading and
 * content views need no binding.
 */
package com.elverix.aajachat.business.main.category;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elverix.aajachat.common.paging.StatefulPagingLayout;
import com.elverix.aajachat.common.paging.ViewStateBinder;
import com.elverix.aajachat.common.paging.ViewStateFactory;
import com.elverix.aajachat.common.ui.EmptyView;
import com.elverix.aajachat.common.ui.ErrorView;
import com.elverix.aajachat.common.ui.LoadingView;

public class CategoryStateLayout extends StatefulPagingLayout implements ViewStateBinder, ViewStateFactory {
    /**
     * Implemented by CategoryPage, which reloads from the network.
     */
    interface RetryListener {
        void onRetry();
    }

    private RecyclerView.Adapter adapter;
    private RetryListener listener;

    public CategoryStateLayout(Context context, RecyclerView.Adapter adapter, RetryListener listener) {
        super(context);

        this.adapter = adapter;
        this.listener = listener;

        // The fields are set before init registers this object, so the adapter and listener are in
        // place for any view created or bound afterwards.
        init();
    }

    private void init() {
        setBackgroundColor(Color.WHITE);
        setContentCreator(this);
        setContentConfig(this);
    }

    @Override
    public void bindEmptyView(View view) {
        ((EmptyView) view).setRetryListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The empty and error states share the same retry path.
                listener.onRetry();
            }
        });
    }

    @Override
    public void bindErrorView(View view) {
        ((ErrorView) view).setRetryListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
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
        // Tells RecyclerView that its own size does not depend on the adapter's contents, so item
        // changes need no relayout of the list view itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        return recyclerView;
    }

    @Override
    public void bindLoadingView(View view) {

    }

    @Override
    public void bindContentView(View view) {

    }
}
