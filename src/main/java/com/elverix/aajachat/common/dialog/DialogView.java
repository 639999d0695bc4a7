/*
 * Lays out a dialog's content card as a vertical LinearLayout and ties its buttons back to the
 * Dialog it belongs to. The constructor builds everything at once, with texts from addText and
 * buttons from createButton. The dialog field is the only shared state, and each button's click
 * handler reads it.
 */
package com.elverix.aajachat.common.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elverix.aajachat.common.theme.Dimens;

/**
 * Content of a dialog: a white card holding, top to bottom, the title, the description, an
 * optional custom view and a row of buttons. Empty texts and a null view are left out. Each button
 * runs its listener, if any, and then dismisses the dialog.
 */
public class DialogView extends LinearLayout {
    private Dialog dialog;

    /**
     * The constructor is package-private, so only code in this package builds one. okText's button
     * is always added, while the other button is added only when otherText is non-null.
     */
    DialogView(Dialog dialog, String title, String desc, View content,
               String okText, OnClickListener ok, String otherText, OnClickListener other) {
        super(dialog.getContext());
        this.dialog = dialog;
        setOrientation(VERTICAL);
        setPadding(Dimens.marginNormal, Dimens.marginNormal, Dimens.marginNormal, Dimens.marginNormal);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(Dimens.cornerRadius);
        setBackground(background);

        // addText returns the TextView even when an empty title keeps it out of the layout, so
        // setting the bold face here still works on a detached view.
        addText(title, 18, Dimens.TEXT_COLOR_PRIMARY).setTypeface(Typeface.DEFAULT_BOLD);
        addText(desc, 14, Dimens.TEXT_COLOR_SECONDARY);
        if (content != null) {
            addView(content, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }

        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setGravity(Gravity.END);
        // The other button is added first so that, with END gravity, the ok button ends up
        // rightmost.
        if (otherText != null) {
            buttons.addView(createButton(otherText, other));
        }
        buttons.addView(createButton(okText, ok));
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = Dimens.marginNormal;
        addView(buttons, params);
    }

    /**
     * The view is always created and styled but is attached only when text is non-empty, so a null
     * or empty text leaves a detached TextView.
     */
    private TextView addText(String text, int sizeDp, int color) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp);
        view.setTextColor(color);
        view.setPadding(0, 0, 0, Dimens.marginSmall);
        if (!TextUtils.isEmpty(text)) {
            addView(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        return view;
    }

    private TextView createButton(String text, final OnClickListener listener) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        button.setTextColor(Dimens.colorAccent);
        button.setTypeface(Typeface.DEFAULT_BOLD);
        button.setGravity(Gravity.CENTER);
        button.setPadding(Dimens.marginNormal, Dimens.marginSmall, Dimens.marginNormal, Dimens.marginSmall);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClick(view);
                }
                // Dismiss runs after the listener, so the listener still sees the dialog open; it
                // also runs when there is no listener.
                dialog.dismiss();
            }
        });
        return button;
    }
}
