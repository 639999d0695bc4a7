// Stand-in for Umeng's MobclickAgent page statistics: accepts the calls and records nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public enum EScenarioType {
        E_UM_NORMAL;

        public int toValue() {
            return ordinal();
        }
    }

    /**
     * Records no page session, unlike the real agent.
     */
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
