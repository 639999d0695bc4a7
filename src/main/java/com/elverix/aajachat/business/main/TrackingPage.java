/*
 * A BasePage with no view that the controller drives for its side effects. onStart sets up the
 * AppsFlyer SDK, onShow prepares share assets and schedules a resource check each time the screen
 * is shown, and handleInviteLink opens WhatsApp with a link from the launch intent.
 */
package com.elverix.aajachat.business.main;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.elverix.aajachat.base.AajaChatApplication;
import com.elverix.aajachat.base.BasePage;
import com.elverix.aajachat.common.config.AppParams;
import com.elverix.aajachat.common.navigation.ActivityNavigator;
import com.elverix.aajachat.common.share.ShareHelper;

import java.util.Map;

class TrackingPage extends BasePage {
    TrackingPage(Context context) {
        super(context);
    }

    @Override
    public void onStart() {
        initAppsFlyer();
    }

    @Override
    public void onShow() {
        ShareHelper.prepareShareAssets();
        ShareHelper.scheduleResourceCheck();
    }

    @Override
    public void onHide() {
        super.onHide();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    void handleInviteLink(Intent intent) {
        // A missing intent, or one without a non-empty "invite_link" extra, leaves the screen as
        // it is.
        if (intent == null) {
            return;
        }

        String link = intent.getStringExtra("invite_link");
        if (TextUtils.isEmpty(link)) {
            return;
        }

        ActivityNavigator.openWhatsApp(context, link);
    }

    private void initAppsFlyer() {
        try {
            // IMEI and Android ID collection are turned off before init and startTracking run.
            AppsFlyerLib.getInstance().setCollectIMEI(false);
            AppsFlyerLib.getInstance().setCollectAndroidID(false);
            AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", new AppsFlyerConversionListener() {
                // All four conversion and attribution callbacks are empty, so this code does not
                // use the data the SDK returns.
                @Override
                public void onInstallConversionDataLoaded(Map<String, String> map) {

                }

                @Override
                public void onInstallConversionFailure(String s) {

                }

                @Override
                public void onAppOpenAttribution(Map<String, String> map) {

                }

                @Override
                public void onAttributionFailure(String s) {

                }
            }, AajaChatApplication.getAppContext());
            AppsFlyerLib.getInstance().startTracking(AajaChatApplication.getApplication());
            AppsFlyerLib.getInstance().setDebugLog(AppParams.debug);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
