package com.elverix.aajachat.common.http;

import com.elverix.aajachat.base.AajaChatApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Builds API addresses. The base is the system property "aajachat.api" when set (tests), else the
 * first line of assets/api_host.txt.
 */
public class ApiUrl {

    private static String assetBase;

    public static String buildUrl(String path) {
        String base = System.getProperty("aajachat.api");
        if (base == null) {
            if (assetBase == null) {
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                        AajaChatApplication.getAppContext().getAssets().open("api_host.txt")))) {
                    assetBase = reader.readLine().trim();
                } catch (IOException e) {
                    throw new IllegalStateException("assets/api_host.txt", e);
                }
            }
            base = assetBase;
        }
        return base + path;
    }
}
