package com.elverix.aajachat.business.login;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elverix.aajachat.common.style.Dimens;
import com.elverix.aajachat.common.ui.ViewStyles;

/**
 * Labeled value view.
 */
public class LabeledValueView extends FrameLayout {

    private TextView titleView;
    private TextView arrowView;

    /**
     * label is the caption resource. title is the placeholder, shown in grey until setValue
     * supplies a value.
     */
    public LabeledValueView(Context context, int label, int title) {
        super(context);
        setupViews(label, title);
    }

    /**
     * Null or empty values are ignored, so the grey placeholder stays. Once a value is set, the
     * text turns black and this method cannot restore the placeholder.
     */
    public void setValue(String value) {
        if(!TextUtils.isEmpty(value)) {
            titleView.setTextColor(Color.BLACK);
            titleView.setText(value);
        }
    }

    /**
     * Children stack in a FrameLayout and are positioned only by margins and gravity.
     */
    private void setupViews(int label, int title) {
        addLabel(label);
        addValueView(title);
        addArrowIcon();
        addDivider();
    }

    private void addLabel(int label) {
        // This local TextView is separate from the titleView field, which holds the value view.
        TextView titleView = new TextView(getContext());
        titleView.setText(label);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        titleView.setTextColor(Dimens.COLOR_TEXT_SECONDARY);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, -2);
        lp.leftMargin = Dimens.SPACE_LARGE;
        lp.topMargin = Dimens.LABEL_TOP_MARGIN;
        addView(titleView, lp);
    }

    private void addValueView(int title) {
        // Assigns the field that setValue later updates.
        titleView = new TextView(getContext());
        titleView.setText(title);
        titleView.setTextColor(Dimens.COLOR_TEXT_SECONDARY);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = Dimens.VALUE_TOP_MARGIN;
        lp.leftMargin = Dimens.SPACE_LARGE;
        addView(titleView, lp);
    }

    private void addArrowIcon() {
        arrowView = new TextView(getContext());
        arrowView.setTypeface(ViewStyles.getIconTypeface());
        arrowView.setText("\uE623");
        arrowView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        arrowView.setTextColor(Dimens.COLOR_TEXT_SECONDARY);
        arrowView.setGravity(Gravity.CENTER);
        // The arrow box is a SPACE_MEDIUM square pinned to the end edge, offset from the top by
        // HEADER_HEIGHT.
        LayoutParams lp = new LayoutParams(Dimens.SPACE_MEDIUM, Dimens.SPACE_MEDIUM);
        lp.gravity = Gravity.END;
        lp.topMargin = Dimens.HEADER_HEIGHT;
        lp.rightMargin = Dimens.SPACE_LARGE;
        addView(arrowView, lp);
    }

    private void addDivider() {
        View divider = new View(getContext());
        divider.setBackgroundColor(Dimens.COLOR_DIVIDER);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, Dimens.DIVIDER_HEIGHT);
        lp.leftMargin = Dimens.SPACE_LARGE;
        lp.gravity = Gravity.BOTTOM;
        addView(divider, lp);
    }
}
