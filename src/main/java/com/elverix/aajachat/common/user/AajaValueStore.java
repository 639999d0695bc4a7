/*
 * Keeps one integer in preferences under "aaja_value". Every write, including add and subtract,
 * sends a local broadcast so that receivers in the app can refresh.
 */
package com.elverix.aajachat.common.user;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.uc.videomaker.utils.prefs.PrefsUtils;
import com.elverix.aajachat.base.AajaChatApplication;

/**
 * 这个类用来保存并读取 Aja 值
 */
class AajaValueStore {
    static int getValue() {
        // Returns 5 until a value has been stored.
        return PrefsUtils.get(AajaChatApplication.getAppContext(), "aaja_value", 5);
    }

    static void setValue(int value) {
        PrefsUtils.put(AajaChatApplication.getAppContext(), "aaja_value", value);
        // The broadcast carries no value, so receivers must call getValue to read the new one.
        broadcastChange();
    }

    static void subtractValue(int v) {
        // No lower bound is applied. For example, a stored 2 minus 5 becomes -3.
        setValue(getValue() - v);
    }

    static void addValue(int v) {
        setValue(getValue() + v);
    }

    private static void broadcastChange() {
        Intent intent = new Intent("com.elverix.aajachat.aaja_change");
        LocalBroadcastManager.getInstance(AajaChatApplication.getAppContext())
                .sendBroadcast(intent);
    }
}
