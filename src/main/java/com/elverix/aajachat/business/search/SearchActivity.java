/*
 * Hosts the search screen: it creates a SearchPresenter, shows its view and forwards each
 * lifecycle step to it. Pause and destroy reach the presenter before the base class runs.
 */
package com.elverix.aajachat.business.search;

import android.os.Bundle;

import com.elverix.aajachat.common.user.UserStateActivity;

public class SearchActivity extends UserStateActivity {

    private SearchPresenter presenter;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        presenter = new SearchPresenter(this);
        setContentView(presenter.getView());
        presenter.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    protected void onPause() {
        presenter.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        presenter.destroy();
        super.onDestroy();
    }
}
