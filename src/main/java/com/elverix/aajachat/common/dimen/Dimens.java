/*
 * Holds fixed pixel sizes and ARGB colours as static constants. Every size goes through dp once,
 * when the class is first loaded, so the values stay the same for the whole process. Colours are
 * plain 0xAARRGGBB ints, with alpha in the top byte; COLOR_UNSELECTED and INFO_TEXT_COLOR are
 * white with a partial alpha.
 */
package com.elverix.aajachat.common.dimen;

import android.content.res.Resources;

/**
 * Sizes in px (converted from dp) and ARGB colours for the main screen, the profile header, the
 * category list, the login landing and profile forms, settings and search rows.
 */
public class Dimens {
    // Colours
    public static final int NAV_BAR_COLOR = 0xFF128C7E;
    /**
     * COLOR_BAR_BACKGROUND, USER_INFO_BACKGROUND_COLOR and BUTTON_ACTIVE_COLOR hold the same value
     * as NAV_BAR_COLOR, but each is its own constant, so changing one leaves the others unchanged.
     */
    public static final int COLOR_BAR_BACKGROUND = 0xFF128C7E;
    public static final int COLOR_UNSELECTED = 0xB3FFFFFF;
    public static final int USER_INFO_BACKGROUND_COLOR = 0xFF128C7E;
    public static final int INFO_TEXT_COLOR = 0xE6FFFFFF;
    public static final int COIN_COLOR = 0xFFE65100;
    public static final int BUTTON_ACTIVE_COLOR = 0xFF128C7E;
    public static final int BUTTON_INACTIVE_COLOR = 0xFF9E9E9E;
    public static final int HINT_COLOR = 0xFF999999;
    public static final int DIVIDER_COLOR = 0xFFEEEEEE;
    /**
     * dividerColor has the same value as DIVIDER_COLOR, just as dividerHeight matches
     * DIVIDER_HEIGHT. These are separate constants under two names, so an edit must cover both.
     */
    public static final int dividerColor = 0xFFEEEEEE;
    public static final int textGrayColor = 0xFF888888;

    // Bars and rows
    public static final int BAR_HEIGHT = dp(56);
    public static final int MENU_ITEM_HEIGHT = dp(56);
    public static final int USER_INFO_HEIGHT = dp(168);
    public static final int ITEM_HEIGHT = dp(72);
    public static final int INPUT_HEIGHT = dp(48);
    public static final int BUTTON_HEIGHT = dp(48);
    public static final int TITLE_HEIGHT = dp(40);
    public static final int FOUR_COLUMN_HEIGHT = dp(76);
    public static final int TWO_COLUMN_HEIGHT = dp(70);
    public static final int INFO_ROW_HEIGHT = dp(20);
    public static final int DIVIDER_HEIGHT = dp(1);
    public static final int dividerHeight = dp(1);
    public static final int rowHeight = dp(56);
    public static final int headerHeight = dp(56);

    // Boxes
    public static final int ICON_SIZE = dp(24);
    public static final int NAV_ICON_SIZE = dp(32);
    public static final int BADGE_SIZE = dp(16);
    public static final int BADGE_RADIUS = dp(8);
    public static final int AVATAR_FRAME_SIZE = dp(72);
    /**
     * AVATAR_FRAME_RADIUS is half of AVATAR_FRAME_SIZE, and BADGE_RADIUS is half of BADGE_SIZE,
     * which makes both shapes round. Because each value is rounded on its own, they can differ
     * from exactly half by one pixel. At density 2.625, dp(36) is 95 (94.5 rounded up) while
     * dp(72) is 189.
     */
    public static final int AVATAR_FRAME_RADIUS = dp(36);
    public static final int AVATAR_SIZE = dp(64);
    /**
     * In dp, AVATAR_SIZE plus two border widths is 64 + 2 × 4 = 72, the frame size.
     */
    public static final int AVATAR_BORDER_WIDTH = dp(4);
    public static final int CELL_SIZE = dp(60);
    public static final int COVER_SIZE = dp(40);
    public static final int iconButtonSize = dp(40);
    /**
     * Notification cover bitmaps.
     */
    public static final int iconSize = dp(64);

    // Margins
    public static final int PAGE_MARGIN = dp(16);
    public static final int ITEM_MARGIN = dp(16);
    public static final int MARGIN = dp(10);
    public static final int CELL_PADDING = dp(10);
    public static final int LABEL_MARGIN = dp(2);
    public static final int LABEL_GAP = dp(16);
    public static final int DRAWABLE_PADDING = dp(8);
    public static final int COUNTRY_TOP_MARGIN = dp(24);
    public static final int PHONE_TOP_MARGIN = dp(16);
    public static final int COIN_TEXT_MARGIN = dp(4);
    public static final int INFO_SPACING = dp(8);
    public static final int NICKNAME_LEFT_MARGIN = dp(104);
    public static final int INFO_ROW_TOP_MARGIN = dp(52);
    public static final int INTRO_BOTTOM_MARGIN = dp(16);
    public static final int marginNormal = dp(16);
    public static final int sectionGap = dp(12);

    /**
     * Multiplies the value by the system display density and rounds it to the nearest pixel, so 56
     * dp at density 2.75 gives 154 px. Resources.getSystem() needs no Context, which is why the
     * static field initialisers can call it.
     */
    private static int dp(int value) {
        return Math.round(value * Resources.getSystem().getDisplayMetrics().density);
    }
}
