/*
 * Collects app and device identifiers at startup and keeps them in preferences, where the getters
 * read them back with fixed defaults. init runs the savers in sequence. Most savers skip empty
 * values, and the ones that read system or library sources catch their own exceptions, so a failed
 * step leaves whatever was stored before while the later steps still run. Stored values persist
 * across launches, so a getter may return data saved during an earlier run.
 */
package com.elverix.aajachat.common.config;

import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.uc.videomaker.utils.file.AssetUtils;
import com.uc.videomaker.utils.prefs.PrefsUtils;
import com.ut.device.UTDevice;
import com.elverix.aajachat.base.AajaChatApplication;

import java.util.UUID;

public class AppParams {
    /**
     * Read by PathConfig to decide whether to log the resolved paths; this class never changes it.
     */
    public static boolean debug = false;

    public static void init() {
        saveAppVersion();
        saveAppId();
        saveUtdid();
        saveAndroidId();
        saveGaid();
        saveClientId();
    }

    public static String getAppVer() {
        // Returns "1.01" until saveAppVersion has stored the package version name.
        return PrefsUtils.getString(AajaChatApplication.getAppContext(), "appver", "1.01");
    }

    public static String getAppId() {
        // Returns the fixed default until saveAppId has stored a non-empty value read from
        // appid.txt.
        return PrefsUtils.getString(AajaChatApplication.getAppContext(), "appid", "com.uc.videomaker.app.website");
    }

    public static String getGaid() {
        return PrefsUtils.getString(AajaChatApplication.getAppContext(), "gaid", "");
    }

    public static String getAndroidId() {
        return PrefsUtils.getString(AajaChatApplication.getAppContext(), "android_id", "");
    }

    public static String getUtdid() {
        return PrefsUtils.getString(AajaChatApplication.getAppContext(), "utdid", "");
    }

    public static String getDmpid() {
        return PrefsUtils.getString(AajaChatApplication.getAppContext(), "dmpid", "");
    }

    public static void setDmpid(String dmpid) {
        // Null or empty input is ignored, so this method never clears a stored value.
        if (!TextUtils.isEmpty(dmpid)) {
            PrefsUtils.putString(AajaChatApplication.getAppContext(), "dmpid", dmpid);
        }
    }

    private static void saveAppVersion() {
        try {
            // Looks up this app's own package info; if that fails, the previous appver, or the
            // default, remains.
            PackageInfo pi = AajaChatApplication.getAppContext().getPackageManager().getPackageInfo(AajaChatApplication.getAppContext().getPackageName(), 0);
            PrefsUtils.putString(AajaChatApplication.getAppContext(), "appver", pi.versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void saveAppId() {
        String appId = AssetUtils.readString(AajaChatApplication.getAppContext(), "appid.txt");
        if (!TextUtils.isEmpty(appId)) {
            PrefsUtils.putString(AajaChatApplication.getAppContext(), "appid", appId);
        }
    }

    private static void saveGaid() {
        try {
            // getAdvertisingIdInfo blocks and must not run on the main thread; any failure is
            // logged, and gaid keeps its earlier value.
            AdvertisingIdClient.Info advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(AajaChatApplication.getAppContext());
            if (!TextUtils.isEmpty(advertisingIdInfo.getId())) {
                PrefsUtils.putString(AajaChatApplication.getAppContext(), "gaid", advertisingIdInfo.getId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void saveClientId() {
        String clientId = PrefsUtils.getString(AajaChatApplication.getAppContext(), "client_id", "");
        // Generated only once: an existing client_id is kept, so the id stays the same across
        // launches until preferences are cleared.
        if (TextUtils.isEmpty(clientId)) {
            PrefsUtils.putString(AajaChatApplication.getAppContext(), "client_id", UUID.randomUUID().toString());
        }
    }

    private static void saveAndroidId() {
        try {
            // Nothing is stored for a null or empty result, which leaves either the getter's ""
            // default or an earlier value in place.
            String android_id = Settings.Secure.getString(AajaChatApplication.getAppContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            if (!TextUtils.isEmpty(android_id)) {
                PrefsUtils.putString(AajaChatApplication.getAppContext(), "android_id", android_id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void saveUtdid() {
        try {
            // Follows the same pattern for the UTDevice id: exceptions are logged and empty
            // results are skipped.
            String utdid = UTDevice.getUtdid(AajaChatApplication.getAppContext());
            if (!TextUtils.isEmpty(utdid)) {
                PrefsUtils.putString(AajaChatApplication.getAppContext(), "utdid", utdid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
