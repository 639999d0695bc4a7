package com.elverix.aajachat.common.http;

import com.uc.videomaker.utils.file.AssetUtils;
import com.elverix.aajachat.base.AajaChatApplication;

/**
 * Builds API addresses. The base is the system property "aajachat.api" when set (tests), else
 * assets/api_host.txt.
 */
public class ApiUrl {

    public static String buildUrl(String path) {
        return System.getProperty("aajachat.api",
                AssetUtils.readString(AajaChatApplication.getAppContext(), "api_host.txt")) + path;
    }
}
