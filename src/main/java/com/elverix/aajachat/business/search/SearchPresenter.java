/*
 * Connects the search bar, the model and the result layout. A submitted word goes to the model.
 * Results replace the list and scroll it to the top, while errors scroll to the top and show a
 * toast. start and destroy switch the model's cancelled flag, so replies that arrive after destroy
 * are ignored.
 */
package com.elverix.aajachat.business.search;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.uc.videomaker.widget.toast.ToastUtils;
import com.elverix.aajachat.base.BasePage;
import com.elverix.aajachat.business.search.item.SearchItem;

import java.util.List;

class SearchPresenter extends BasePage implements SearchModel.SearchModelCallback, SearchBarView.SearchBarListener {
    /**
     * Built while the fields are initialised, with this as its callback; the model only stores the
     * reference until a search runs.
     */
    private SearchModel model = new SearchModel(this);
    private SearchLayout layout;

    SearchPresenter(Context context) {
        super(context);
        layout = new SearchLayout(context, this);
    }

    @Override
    public void start() {
        model.setCancelled(false);
    }

    @Override
    public void destroy() {
        model.setCancelled(true);
    }

    @Override
    public View getView() {
        return layout;
    }

    @Override
    public void onResults(List<SearchItem> items) {
        layout.setResults(items);
        layout.scrollToTop();
    }

    @Override
    public void onError(String error) {
        layout.scrollToTop();
        ToastUtils.show(context, error);
    }

    @Override
    public void onBack() {
        ((Activity) context).finish();
    }

    @Override
    public void onSearch(String word) {
        // A search made while another is still running is dropped by the model.
        model.search(word);
    }
}
