/*
 * Holds a second set of static pixel sizes and ARGB colours, separate from common.dimen.Dimens.
 * Some names exist in both classes with different values: ICON_SIZE is 40 dp here and 24 there,
 * AVATAR_SIZE 96 against 64, and BADGE_SIZE 32 against 16. The import therefore decides which
 * value a caller gets. Sizes are fixed when the class loads, using the same dp rounding.
 */
package com.elverix.aajachat.common.res;

import android.content.res.Resources;

/**
 * Sizes in px (converted from dp) and ARGB colours for the page background, title bars, group
 * rows, the search bar, the avatar picker and the profile forms.
 */
public class Dimens {
    // Colours
    public static final int PAGE_BACKGROUND = 0xFFFFFFFF;
    public static final int TITLE_BAR_BACKGROUND = 0xFF128C7E;
    public static final int ACCENT_COLOR = 0xFF128C7E;
    public static final int MALE_COLOR = 0xFF1E88E5;
    public static final int FEMALE_COLOR = 0xFFD81B60;
    public static final int MUTED_COLOR = 0xFF888888;
    public static final int DIVIDER_COLOR = 0xFFEEEEEE;
    public static final int HINT_COLOR = 0xFF999999;
    public static final int ICON_COLOR = 0xFF333333;
    /**
     * Category cell background and group row divider: light, under black text.
     */
    public static final int colorAccent = 0xFFEEEEEE;
    /**
     * Invite button, under a white glyph.
     */
    public static final int colorSecondary = 0xFF128C7E;
    public static final int colorIcon = 0xFF999999;

    // Bars and rows
    public static final int TITLE_BAR_HEIGHT = dp(56);
    public static final int ITEM_SIZE_LARGE = dp(72);
    public static final int GROUP_ITEM_HEIGHT = dp(72);
    public static final int HEADER_HEIGHT = dp(40);
    public static final int LOAD_MORE_HEIGHT = dp(48);
    public static final int ROW_HEIGHT = dp(72);
    public static final int NAME_INPUT_HEIGHT = dp(72);
    public static final int DIVIDER_HEIGHT = dp(1);
    public static final int STROKE_WIDTH = dp(1);
    /**
     * smallSize is 1 dp, like DIVIDER_HEIGHT and STROKE_WIDTH. It is not SMALL_SIZE, which is 20
     * dp.
     */
    public static final int smallSize = dp(1);

    // Boxes
    public static final int ICON_SIZE = dp(40);
    public static final int AVATAR_SIZE = dp(96);
    public static final int OVERLAY_SIZE = dp(36);
    /**
     * OVERLAY_RADIUS is half of OVERLAY_SIZE, which makes the overlay round, and BADGE_RADIUS
     * relates to BADGE_SIZE the same way. Because each value is rounded on its own, the result can
     * miss exactly half by a pixel. At density 2.625, dp(18) is 47 while dp(36) is 95.
     */
    public static final int OVERLAY_RADIUS = dp(18);
    public static final int BADGE_SIZE = dp(32);
    public static final int BADGE_RADIUS = dp(16);
    /**
     * Gender buttons are ICON_SIZE squares with this corner radius, so they are round.
     */
    public static final int SMALL_SIZE = dp(20);
    /**
     * dividerMarginStart's 80 dp is this 48 dp avatar plus 32 dp of margins, so changing
     * avatarSize means updating that value too.
     */
    public static final int avatarSize = dp(48);
    public static final int buttonSize = dp(32);
    public static final int loadMoreSize = dp(24);
    public static final int shortcutIconSize = dp(48);
    public static final int cornerRadius = dp(8);
    public static final int popupRadius = dp(4);

    // Margins
    public static final int ITEM_SPACING = dp(32);
    public static final int FORM_SPACING = dp(24);
    public static final int SPACING_MEDIUM = dp(32);
    public static final int SPACING_LARGE = dp(40);
    public static final int PAGE_BOTTOM_MARGIN = dp(32);
    public static final int LABEL_MARGIN = dp(32);
    public static final int MARGIN_TINY = dp(8);
    public static final int MARGIN_SMALL = dp(2);
    public static final int ICON_LEFT_MARGIN = dp(8);
    public static final int ICON_MARGIN = dp(8);
    public static final int INPUT_LEFT_MARGIN = dp(8);
    public static final int marginNormal = dp(16);
    public static final int marginLarge = dp(24);
    public static final int smallGap = dp(4);
    public static final int paddingVertical = dp(12);
    public static final int popupOffsetY = dp(4);
    /**
     * Lines the divider up with the name: avatar margin, avatar, name margin.
     */
    public static final int dividerMarginStart = dp(80);

    /**
     * Uses the same rounding as the other Dimens: value times density, rounded half up. So 20 dp
     * at density 1.5 gives 30 px, and 1 dp at density 0.75 gives 1 px.
     */
    private static int dp(int value) {
        return Math.round(value * Resources.getSystem().getDisplayMetrics().density);
    }
}
