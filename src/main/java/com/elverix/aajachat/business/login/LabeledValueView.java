/*
 * Shows a read-only field row whose children overlap in a FrameLayout. A small grey label sits at
 * the top and a bold value sits below it, starting as a grey placeholder. An arrow glyph is
 * aligned to the end, and a divider sits at the bottom. Placement comes only from margins and
 * gravity taken from Dimens, so changing those constants moves the children relative to each
 * other. setValue replaces the placeholder with black text.
 */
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

    private TextView valueView;
    private TextView arrowView;

    /**
     * label is the caption resource. placeholder is shown in grey until setValue supplies a
     * value.
     */
    public LabeledValueView(Context context, int label, int placeholder) {
        super(context);
        setupViews(label, placeholder);
    }

    public void setValue(String value) {
        // Null or empty input keeps the current text and color. Once a value is set, it cannot
        // return to the placeholder through this method.
        if(!TextUtils.isEmpty(value)) {
            // The black color marks a real value apart from the grey placeholder.
            valueView.setTextColor(Color.BLACK);
            valueView.setText(value);
        }
    }

    private void setupViews(int label, int placeholder) {
        addLabel(label);
        addValueView(placeholder);
        addArrowIcon();
        addDivider();
    }

    private void addLabel(int label) {
        // This local TextView is separate from the valueView field, which setValue updates.
        TextView labelView = new TextView(getContext());
        labelView.setText(label);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        labelView.setTextColor(Dimens.COLOR_TEXT_SECONDARY);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = Dimens.SPACE_LARGE;
        lp.topMargin = Dimens.LABEL_TOP_MARGIN;
        addView(labelView, lp);
    }

    private void addValueView(int placeholder) {
        valueView = new TextView(getContext());
        // placeholder is a string resource id, resolved by setText(int).
        valueView.setText(placeholder);
        valueView.setTextColor(Dimens.COLOR_TEXT_SECONDARY);
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        valueView.setTypeface(Typeface.DEFAULT_BOLD);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Without this top margin the value would overlap the label at the top-left of the
        // FrameLayout.
        lp.topMargin = Dimens.VALUE_TOP_MARGIN;
        lp.leftMargin = Dimens.SPACE_LARGE;
        addView(valueView, lp);
    }

    private void addArrowIcon() {
        arrowView = new TextView(getContext());
        arrowView.setTypeface(ViewStyles.getIconTypeface());
        // The icon typeface draws this escape as a glyph.
        arrowView.setText("\uE623");
        arrowView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        arrowView.setTextColor(Dimens.COLOR_TEXT_SECONDARY);
        arrowView.setGravity(Gravity.CENTER);
        // The glyph sits in a square box SPACE_MEDIUM on a side, aligned to the end and pushed
        // down by HEADER_HEIGHT.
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
        // Bottom gravity keeps the divider at the row's lower edge, whatever height the row is
        // given.
        lp.gravity = Gravity.BOTTOM;
        addView(divider, lp);
    }
}
