// Stand-in for the maker's library (com.uc.videomaker): status bar styling.
package com.uc.videomaker.utils.screen;

import android.app.Activity;
import android.view.WindowManager;

public class StatusBarHelper {
    /**
     * Makes the status bar translucent; the page fits its content below it and its background
     * shows through.
     */
    public static void apply(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
}
