/*
 * Prefixes a path with the API base. The asset text is read once and cached in host, on the first
 * call even when the property is set. The property is checked on every call and wins whenever it
 * is present.
 */
package com.elverix.aajachat.common.http;

import com.uc.videomaker.utils.file.AssetUtils;
import com.elverix.aajachat.base.AajaChatApplication;

/**
 * Builds API addresses. The base is the system property "aajachat.api" when set (tests), else
 * assets/api_host.txt.
 */
public class ApiUrl {
    private static String host;

    public static String buildUrl(String path) {
        if (host == null) {
            host = AssetUtils.readString(AajaChatApplication.getAppContext(), "api_host.txt");
        }
        return System.getProperty("aajachat.api", host) + path;
    }
}
