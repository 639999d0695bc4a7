/*
 * Adds only a title setter to TitleBar. The cast in that setter throws ClassCastException if the
 * child at index 1 is not a TextView.
 */
package com.elverix.aajachat.common.ui;

import android.content.Context;
import android.widget.TextView;

import com.elverix.aajachat.business.taskcenter.view.TitleBar;

/**
 * The task center's page header (a back glyph that finishes the activity, and a title) with a
 * title of the caller's choosing.
 */
public class TitleBarView extends TitleBar {

    public TitleBarView(Context context) {
        super(context);
    }

    /**
     * The title is TitleBar's second child, after the back glyph.
     */
    public void setTitleText(String text) {
        ((TextView) getChildAt(1)).setText(text);
    }
}
