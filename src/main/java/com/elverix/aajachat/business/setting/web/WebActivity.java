package com.elverix.aajachat.business.setting.web;

import android.os.Bundle;

import com.elverix.aajachat.base.BaseActivity;

/**
 * Shows the page at "web_url" under the title "web_title_res_id".
 */
public class WebActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new WebPageView(this, getIntent().getIntExtra("web_title_res_id", 0),
                getIntent().getStringExtra("web_url")));
    }
}
