package com.elverix.aajachat.business.taskcenter;

import android.os.Bundle;

import com.elverix.aajachat.common.user.UserStateActivity;

public class TaskCenterActivity extends UserStateActivity {

    private TaskCenterPresenter presenter;
    /**
     * The presenter exists only after this runs, and the lifecycle methods below rely on it. The
     * view is attached before onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new TaskCenterPresenter(this);
        setContentView(presenter.getView());
        presenter.onCreate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    protected void onPause() {
        // The presenter is notified before the superclass on pause and destroy, and after it on
        // resume.
        presenter.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }
}
