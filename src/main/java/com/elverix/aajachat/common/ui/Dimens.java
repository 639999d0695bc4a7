/*
 * Uses the same density conversion as the other Dimens classes, done once at class load.
 * primaryColor holds the same ARGB value as theme's colorPrimary but is a separate constant.
 */
package com.elverix.aajachat.common.ui;

import android.content.res.Resources;

/**
 * Sizes in px (converted from dp) and ARGB colours for the code verification page.
 */
public class Dimens {
    public static final int primaryColor = 0xFF128C7E;
    public static final int secondaryTextColor = 0xFF888888;

    public static final int pageHorizontalMargin = dp(32);
    public static final int titleHintMargin = dp(16);
    public static final int itemSpacing = dp(16);
    public static final int inputHeight = dp(48);
    public static final int dividerHeight = dp(1);
    public static final int buttonTopMargin = dp(32);
    /**
     * Keeps the countdown clear of the resend text at the same end.
     */
    public static final int countdownEndMargin = dp(64);

    /**
     * At density 3.0, countdownEndMargin is 192 px and dividerHeight is 3 px.
     */
    private static int dp(int value) {
        return Math.round(value * Resources.getSystem().getDisplayMetrics().density);
    }
}
