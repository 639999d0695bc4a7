/*
 * Reads an app id and an ad unit id from the bundled asset admod.txt, then starts the Mobile Ads
 * SDK only when both values were found. init must run before adUnitId or initialized are read;
 * initialized stays false when either value is missing or empty.
 */
package com.elverix.aajachat.common.ad;

import android.text.TextUtils;

import com.google.android.gms.ads.MobileAds;
import com.uc.videomaker.utils.file.AssetUtils;
import com.elverix.aajachat.base.AajaChatApplication;

import java.util.concurrent.atomic.AtomicBoolean;

public class AdConfig {

    private static String appId;
    public static String adUnitId;
    /**
     * Set to true once MobileAds.initialize has been called; nothing in this class sets it back to
     * false.
     */
    public static AtomicBoolean initialized = new AtomicBoolean(false);

    public static void init() {
        loadAdConfig();
        initAds();
    }

    private static void loadAdConfig() {
        for (String line : AssetUtils.readLines(AajaChatApplication.getAppContext(), "admod.txt")) {
            // A matching line sets the value to the text between its first and second '=', so
            // "admod_app_id=abc" gives "abc"; a later matching line overwrites an earlier one.
            if (line.contains("admod_app_id")) {
                appId = line.split("=")[1];
            }
            if (line.contains("admod_ad_unit_id")) {
                adUnitId = line.split("=")[1];
            }
        }
    }

    private static void initAds() {
        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(adUnitId)) {
            MobileAds.initialize(AajaChatApplication.getAppContext(), appId);
            initialized.set(true);
        }
    }
}
