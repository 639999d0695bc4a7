/*
 * A single TextView shows the hint centered in 14 dp secondary-colour text, and its click listener
 * is the retry hook. ErrorView reuses the same setup through the package-private constructor,
 * passing another hint.
 */
package com.elverix.aajachat.common.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.elverix.aajachat.common.theme.Dimens;

/**
 * State view for a list with nothing in it: a centered hint, and a tap anywhere asks for the list
 * again.
 */
public class EmptyView extends TextView {
    public EmptyView(Context context) {
        this(context, "Nothing here yet\nTap to refresh");
    }

    EmptyView(Context context, String hint) {
        super(context);
        setText(hint);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        setTextColor(Dimens.TEXT_COLOR_SECONDARY);
        setGravity(Gravity.CENTER);
    }

    /**
     * Goes through setOnClickListener, so a later call replaces the listener set by an earlier
     * one.
     */
    public void setRetryListener(OnClickListener listener) {
        setOnClickListener(listener);
    }
}
