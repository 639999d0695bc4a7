// Stand-in for the maker's library (com.uc.videomaker): screen metrics.
package com.uc.videomaker.utils.screen;

import android.content.res.Resources;

public class ScreenUtils {
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
