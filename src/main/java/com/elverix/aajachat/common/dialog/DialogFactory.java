/*
 * Builds a bare Dialog and then fills it with a DialogView. createDialog has to run before
 * setContent, because a window feature such as no-title must be requested before any content view
 * is set, and the DialogView is itself built around the returned dialog.
 */
package com.elverix.aajachat.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Makes the dialogs the app shows: a bare window whose whole look is the DialogView put in it.
 */
public class DialogFactory {

    /**
     * No title bar and a clear window background, so only the DialogView's card shows.
     */
    public static Dialog createDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    /**
     * The card is 300 dp wide and as tall as its content.
     */
    public static void setContent(Dialog dialog, DialogView view) {
        // 300 dp is turned into pixels with the view's display density, so density 3.0 gives 900
        // px; the cast then drops any fraction.
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300,
                view.getResources().getDisplayMetrics());
        dialog.setContentView(view, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
