// Stand-in for the AppsFlyer attribution SDK: accepts the set-up calls and tracks nothing.
package com.appsflyer;

import android.app.Application;
import android.content.Context;

public class AppsFlyerLib {

    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void setCollectIMEI(boolean collect) {
    }

    public void setCollectAndroidID(boolean collect) {
    }

    /**
     * The listener is never called here, while the real SDK reports attribution data to it.
     */
    public void init(String devKey, AppsFlyerConversionListener listener, Context context) {
    }

    public void startTracking(Application application) {
    }

    public void setDebugLog(boolean debug) {
    }
}
