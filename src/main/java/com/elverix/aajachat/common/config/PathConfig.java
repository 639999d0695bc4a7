/*
 * Resolves the app's base file, cache and private directories, stores them in preferences, and
 * builds feature subdirectories on top of them. initPaths must run before the getters. It fills
 * only keys that are still empty, so the locations resolved the first time persist across launches
 * even if storage availability changes later. Each stored base ends with a separator, which lets
 * every getter append a name directly. Each subdirectory getter creates its folder on every call
 * before returning the path.
 */
package com.elverix.aajachat.common.config;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.uc.videomaker.utils.file.FileUtils;
import com.uc.videomaker.utils.prefs.PrefsUtils;
import com.elverix.aajachat.base.AajaChatApplication;

import java.io.File;

public class PathConfig {

    public static void initPaths() {
        // Each key is resolved independently, so a missing key is filled without touching the
        // others.
        String baseFileDir = PrefsUtils.getString(AajaChatApplication.getAppContext(), "base_file_dir", "");
        if (TextUtils.isEmpty(baseFileDir)) {
            setBaseFileDir();
        }

        String baseCacheDir = PrefsUtils.getString(AajaChatApplication.getAppContext(), "base_cache_dir", "");
        if (TextUtils.isEmpty(baseCacheDir)) {
            setBaseCacheDir();
        }

        String privateFileDir = PrefsUtils.getString(AajaChatApplication.getAppContext(), "private_file_dir", "");
        if (TextUtils.isEmpty(privateFileDir)) {
            setPrivateFileDir();
        }

        // When debug is on, logs the three stored paths on separate lines.
        if (AppParams.debug) {
            String log = "base file dir " + PrefsUtils.getString(AajaChatApplication.getAppContext(), "base_file_dir", "")
                    + "\r\nbase cache dir " + PrefsUtils.getString(AajaChatApplication.getAppContext(), "base_cache_dir", "")
                    + "\r\nprivate file dir " + PrefsUtils.getString(AajaChatApplication.getAppContext(), "private_file_dir", "");
            Log.d("PathConfig", log);
        }
    }

    public static String getBaseFileDir() {
        // Returns "" until initPaths has stored a value; paths built on top of it would then be
        // relative, such as "account/".
        return PrefsUtils.getString(AajaChatApplication.getAppContext(), "base_file_dir", "");
    }

    public static String getBaseCacheDir() {
        return PrefsUtils.getString(AajaChatApplication.getAppContext(), "base_cache_dir", "");
    }

    public static String getPrivateFileDir() {
        return PrefsUtils.getString(AajaChatApplication.getAppContext(), "private_file_dir", "");
    }

    /**
     * home 用キャッシュパス
     */
    public static String getHomeDir() {
        // For example, a base cache of "<cache>/" yields "<cache>/home/", and that directory is
        // created if it is absent.
        String dir = getBaseCacheDir() + "home" + File.separator;
        makeDir(dir);
        return dir;
    }

    /**
     * classify 用キャッシュパス
     */
    public static String getClassifyDir() {
        String dir = getBaseCacheDir() + "classify" + File.separator;
        makeDir(dir);
        return dir;
    }

    /**
     * アカウント情報を保存するパス
     */
    public static String getAccountDir() {
        String accountDir = getBaseFileDir() + "account" + File.separator;
        makeDir(accountDir);
        return accountDir;
    }

    /**
     * アバタのファイルパス
     */
    public static String getAvatarPath() {
        // Returns only a file path; the avatar file itself is not created, although its account
        // directory is.
        return getAccountDir() + "avatar.png";
    }

    /**
     * 共有ファイルのパス
     */
    public static String getShareDir() {
        // The share getters below nest under this directory, so getNormalShareDir yields the base
        // plus "share/normal/" and creates both levels.
        String base = getBaseFileDir() + "share" + File.separator;
        makeDir(base);
        return base;
    }

    /**
     * 共有用通常ファイルの保存パス
     */
    public static String getNormalShareDir() {
        String normalShareDir = getShareDir() + "normal" + File.separator;
        makeDir(normalShareDir);
        return normalShareDir;
    }

    /**
     * 共有用アダルトファイルの保存パス
     */
    public static String getAdultShareDir() {
        String adultShareDir = getShareDir() + "adult" + File.separator;
        makeDir(adultShareDir);
        return adultShareDir;
    }

    /**
     * 共有用通常ファイルのデフォルトパス
     */
    public static String getNormalDefaultDir() {
        String normalDefaultDir = getShareDir() + "normal_default" + File.separator;
        makeDir(normalDefaultDir);
        return normalDefaultDir;
    }

    /**
     * 共有用アダルトファイルのデフォルトパス
     */
    public static String getAdultDefaultDir() {
        String adultDefaultDir = getShareDir() + "adult_default" + File.separator;
        makeDir(adultDefaultDir);
        return adultDefaultDir;
    }

    /**
     * base_file_dir 設定
     */
    private static void setBaseFileDir() {
        String baseFileDir;
        // External storage is chosen when it is mounted or not removable, but the external files
        // dir is used only if it actually exists; otherwise the internal files dir is used.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            File externalStorage = AajaChatApplication.getAppContext().getExternalFilesDir(null);
            if (FileUtils.isDirExists(externalStorage)) {
                baseFileDir = externalStorage.getAbsolutePath();
            } else {
                baseFileDir = AajaChatApplication.getAppContext().getFilesDir().getAbsolutePath();
            }
        } else {
            baseFileDir = AajaChatApplication.getAppContext().getFilesDir().getAbsolutePath();
        }

        if (!TextUtils.isEmpty(baseFileDir)) {
            if (!baseFileDir.endsWith(File.separator)) {
                // The trailing separator lets callers append names directly, so a base of
                // "/a/files" becomes "/a/files/".
                baseFileDir += File.separator;
            }

            PrefsUtils.putString(AajaChatApplication.getAppContext(), "base_file_dir", baseFileDir);
        }
    }

    /**
     * base_cache_dir 設定
     */
    private static void setBaseCacheDir() {
        String baseCacheDir;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            // Applies the same rule as setBaseFileDir to the external and internal cache
            // directories.
            File cache = AajaChatApplication.getAppContext().getExternalCacheDir();
            if (FileUtils.isDirExists(cache)) {
                baseCacheDir = cache.getAbsolutePath();
            } else {
                baseCacheDir = AajaChatApplication.getAppContext().getCacheDir().getAbsolutePath();
            }
        } else {
            baseCacheDir = AajaChatApplication.getAppContext().getCacheDir().getAbsolutePath();
        }

        if (!TextUtils.isEmpty(baseCacheDir)) {
            if (!baseCacheDir.endsWith(File.separator)) {
                baseCacheDir += File.separator;
            }

            PrefsUtils.putString(AajaChatApplication.getAppContext(), "base_cache_dir", baseCacheDir);
        }
    }

    /**
     * private_file_dir 設定
     */
    private static void setPrivateFileDir() {
        // Always uses internal storage, whatever the state of external storage.
        String privateFileDir = AajaChatApplication.getAppContext().getFilesDir().getAbsolutePath();
        if (!TextUtils.isEmpty(privateFileDir)) {
            if (!privateFileDir.endsWith(File.separator)) {
                privateFileDir += File.separator;
            }

            PrefsUtils.putString(AajaChatApplication.getAppContext(), "private_file_dir", privateFileDir);
        }
    }

    /**
     * Returns true only when it created the directory; it returns false both when the directory
     * already existed and when mkdirs failed, and every caller ignores the result.
     */
    private static boolean makeDir(String dir) {
        if (!FileUtils.exists(dir)) {
            return new File(dir).mkdirs();
        }
        return false;
    }

}
