/*
 * Stacks the search bar above a vertical RecyclerView of results. The presenter feeds in new
 * result lists through setResults and then calls scrollToTop. The listener passed in goes straight
 * to the search bar, while this layout creates and holds the adapter.
 */
package com.elverix.aajachat.business.search;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import com.elverix.aajachat.business.search.item.SearchItem;
import com.elverix.aajachat.common.res.Dimens;

import java.util.List;

class SearchLayout extends LinearLayout {
    private RecyclerView resultList;
    private SearchResultAdapter adapter;

    SearchLayout(Context context, SearchBarView.SearchBarListener listener) {
        super(context);
        init(listener);
    }

    void setResults(List<SearchItem> results) {
        adapter.setItems(results);
    }

    void scrollToTop() {
        resultList.scrollToPosition(0);
    }

    private void init(SearchBarView.SearchBarListener listener) {
        setOrientation(VERTICAL);
        addView(new SearchBarView(getContext(), listener), LayoutParams.MATCH_PARENT, Dimens.TITLE_BAR_HEIGHT);
        resultList = new RecyclerView(getContext());
        resultList.setBackgroundColor(Color.WHITE);
        resultList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Tells RecyclerView that content changes do not change the list's own size, so adapter
        // updates do not trigger a new layout of the list itself.
        resultList.setHasFixedSize(true);
        adapter = new SearchResultAdapter();
        resultList.setAdapter(adapter);
        addView(resultList, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }
}
