/*
 * Sets up process-wide state when the Android application starts. MultiDex is installed in
 * attachBaseContext, before onCreate, so classes from secondary dex files can load from then on.
 * onCreate stores static references to the application context and to the instance itself,
 * registers the activity tracker, runs app and user initialization, and configures the analytics
 * SDK. The static getters return null until onCreate has run.
 */
package com.elverix.aajachat.base;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.elverix.aajachat.common.config.AppParams;
import com.elverix.aajachat.common.startup.AppInitializer;
import com.elverix.aajachat.common.user.UserManager;

public class AajaChatApplication extends Application {

    private static Context appContext;
    private static Application application;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initSdks();
    }

    @Override
    public void onTerminate() {
        appContext = null;
        super.onTerminate();
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Application getApplication() {
        return application;
    }

    private void initSdks() {

        appContext = getApplicationContext();
        application = this;

        // register reads getAppContext and casts it to Application, so both assignments above must
        // come before this call.
        ActivityTracker.register();

        //初始化App
        AppInitializer.init();

        // 初始化用户
        UserManager.getInstance().init();

        // 初始化友盟SDK
        UMConfigure.setLogEnabled(AppParams.debug);
        UMConfigure.setEncryptEnabled(true);
        UMConfigure.init(this, MobclickAgent.EScenarioType.E_UM_NORMAL.toValue(), "");
    }
}
