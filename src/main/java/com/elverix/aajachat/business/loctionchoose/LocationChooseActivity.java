package com.elverix.aajachat.business.loctionchoose;

import android.os.Bundle;

import com.elverix.aajachat.base.BaseActivity;

/**
 * Hosts the country list. A pick returns RESULT_OK with the name under "country_name".
 */
public class LocationChooseActivity extends BaseActivity {

    private LocationChooserPage page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        page = new LocationChooserPage(this);
        setContentView(page.getView());
        page.onCreate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        page.onResume();
    }

    @Override
    protected void onPause() {
        page.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        page.onDestroy();
        super.onDestroy();
    }
}
