/*
 * Hosts one category page. It reads the category name and id from the launching Intent, throws if
 * either is missing or empty, builds a ClassifyPresenter from them, shows its view and starts the
 * first load. Resume, pause and destroy are then passed on to the presenter.
 */
package com.elverix.aajachat.business.classify;

import android.os.Bundle;
import android.text.TextUtils;

import com.elverix.aajachat.common.user.UserStateActivity;

public class ClassifyActivity extends UserStateActivity {

    private ClassifyPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = new ClassifyPresenter(this, getCategoryName(), getCategoryId());
        setContentView(presenter.getView());
        // Runs after setContentView, so the presenter's layout is already attached when the first
        // state is shown.
        presenter.loadInitialPage();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    protected void onPause() {
        // The presenter pauses before super.onPause, the reverse of onResume's order.
        presenter.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Sets the loader's destroyed flag before the activity is torn down.
        presenter.cancelLoading();
        super.onDestroy();
    }

    private String getCategoryName() {
        String categoryName = getIntent().getStringExtra("category_name");
        if (TextUtils.isEmpty(categoryName)) {
            // An Intent without "category_name" gives null; TextUtils.isEmpty rejects null and ""
            // alike.
            throw new RuntimeException("category name invalid");
        }
        return categoryName;
    }

    private String getCategoryId() {
        String categoryId = getIntent().getStringExtra("category_id");
        if (TextUtils.isEmpty(categoryId)) {
            throw new RuntimeException("category id is invalid");
        }
        return categoryId;
    }
}
