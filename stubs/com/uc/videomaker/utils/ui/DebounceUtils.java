// Stand-in for the maker's library (com.uc.videomaker): click helpers.
package com.uc.videomaker.utils.ui;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;

public class DebounceUtils {
    private static final long INTERVAL = 500;
    private static long lastClickTime = -INTERVAL;

    /**
     * True for a click within 500 ms of the last one let through. A clock behind the last click
     * (one restarted, as each Robolectric test does) lets the click through.
     */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < INTERVAL && now >= lastClickTime) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * Widens the view's touch area by size px on each side, through its parent, after each layout.
     * A hidden view takes no touches.
     */
    public static void expandTouchArea(View view, final int size) {
        view.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
                ((View) v.getParent()).setTouchDelegate(new TouchDelegate(
                        new Rect(left - size, top - size, right + size, bottom + size), v) {
                    @Override
                    public boolean onTouchEvent(MotionEvent event) {
                        return v.isShown() && super.onTouchEvent(event);
                    }
                }));
    }
}
