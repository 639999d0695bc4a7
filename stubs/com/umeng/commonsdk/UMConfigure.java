// Stand-in for the Umeng SDK set-up: accepts the calls and sends nothing.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static void setLogEnabled(boolean enabled) {
    }

    public static void setEncryptEnabled(boolean enabled) {
    }

    /**
     * Does nothing here, while the real call starts Umeng's SDK.
     */
    public static void init(Context context, int type, String pushSecret) {
    }
}
