/*
 * Holds sizes in px and ARGB colour ints as static constants, computed once when the class is
 * first loaded. dp() scales each dp value by the system display density and rounds, so every size
 * follows the device screen and not any per-activity configuration.
 */
package com.elverix.aajachat.common.style;

import android.content.res.Resources;

/**
 * Sizes in px (converted from dp) and ARGB colours for the login widgets and the country lists.
 */
public class Dimens {
    public static final int COLOR_TEXT_SECONDARY = 0xFF757575;
    public static final int COLOR_TEXT_OPTION = 0xFF333333;
    public static final int COLOR_DIVIDER = 0xFFE5E5E5;
    public static final int COLOR_HEADER_BACKGROUND = 0xFFF2F2F2;
    public static final int COLOR_BUTTON_ENABLED = 0xFF128C7E;
    public static final int COLOR_BUTTON_DISABLED = 0xFF9E9E9E;

    public static final int BAR_HEIGHT = dp(56);
    public static final int ITEM_HEIGHT = dp(48);
    /**
     * Country section headers, and the top of the arrow in a labelled value row.
     */
    public static final int HEADER_HEIGHT = dp(32);
    public static final int DIVIDER_HEIGHT = dp(1);
    public static final int SPACE_LARGE = dp(32);
    public static final int SPACE_MEDIUM = dp(20);
    public static final int LABEL_TOP_MARGIN = dp(8);
    public static final int VALUE_TOP_MARGIN = dp(32);

    /**
     * Rounds to the nearest px, so at density 1.5 a 1 dp divider becomes Math.round(1.5) = 2 px
     * and BAR_HEIGHT becomes 84 px.
     */
    private static int dp(int value) {
        return Math.round(value * Resources.getSystem().getDisplayMetrics().density);
    }
}
