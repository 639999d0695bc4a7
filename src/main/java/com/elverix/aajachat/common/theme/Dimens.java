/*
 * Holds plain static ints, fixed at class load from the density that Resources.getSystem() reports
 * at that moment. Several values repeat constants in the other Dimens classes but are not linked
 * to them, so changing one leaves the others as they are. For example, TEXT_COLOR_SECONDARY equals
 * style's COLOR_TEXT_SECONDARY, and colorPrimary equals COLOR_BUTTON_ENABLED and ui's
 * primaryColor.
 */
package com.elverix.aajachat.common.theme;

import android.content.res.Resources;

/**
 * Sizes in px (converted from dp) and ARGB colours for the dialog cards, the task center and the
 * shared title bar.
 */
public class Dimens {
    // Colours
    public static final int TEXT_COLOR_PRIMARY = 0xFF222222;
    public static final int TEXT_COLOR_SECONDARY = 0xFF757575;
    public static final int CARD_BG_COLOR = 0xFFF5F5F5;
    public static final int colorPrimary = 0xFF128C7E;
    /**
     * Tickets and rewards: text on white, and the fill under white text.
     */
    public static final int colorAccent = 0xFFE65100;
    public static final int colorHint = 0xFF888888;
    public static final int colorText = 0xFF333333;
    public static final int colorItemBackground = 0xFFF5F5F5;

    // Cards
    public static final int CARD_HEIGHT = dp(64);
    public static final int CARD_CORNER_RADIUS = dp(8);
    public static final int CARD_MARGIN_HORIZONTAL = dp(16);
    public static final int CARD_MARGIN_VERTICAL = dp(8);
    public static final int ICON_SIZE = dp(40);
    public static final int INNER_MARGIN = dp(12);
    /**
     * Below the name line of a card: its top margin plus its height.
     */
    public static final int TEXT_MARGIN = dp(36);
    public static final int LABEL_MARGIN_LEFT = dp(16);

    // Task center and title bar
    public static final int barHeight = dp(56);
    public static final int balanceBarHeight = dp(48);
    public static final int iconSize = dp(32);
    public static final int buttonWidth = dp(72);
    public static final int cornerRadius = dp(16);
    public static final int itemCornerRadius = dp(8);
    public static final int strokeWidth = dp(1);
    public static final int marginSmall = dp(4);
    public static final int marginNormal = dp(16);
    /**
     * Clears the back icon: its margin and its box.
     */
    public static final int marginLarge = dp(56);

    /**
     * Math.round on the scaled float: at density 2.0 marginLarge is 112 px, and at 2.75
     * strokeWidth rounds 2.75 up to 3 px.
     */
    private static int dp(int value) {
        return Math.round(value * Resources.getSystem().getDisplayMetrics().density);
    }
}
