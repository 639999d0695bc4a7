/*
 * A single bottom-bar tab: a centered vertical column with an icon glyph above a text label. The
 * icon is a TextView using the icon typeface at 20dp in an ICON_SIZE square, and the label is 12dp
 * text below it with a top margin. Selection is shown only by color, white when selected and
 * Dimens.COLOR_UNSELECTED otherwise.
 */
package com.elverix.aajachat.business.main;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elverix.aajachat.common.dimen.Dimens;
import com.elverix.aajachat.common.ui.ViewStyles;

public class TabItemView extends FrameLayout {
    private TextView iconView;
    private TextView labelView;
    private LinearLayout container;

    public TabItemView(Context context, String label, String icon) {
        super(context);
        setup(label, icon);
    }

    /**
     * super is not called, so this override changes only the colors and does not change the view's
     * own selected state.
     */
    @Override
    public void setSelected(boolean selected) {
        iconView.setTextColor(selected ? Color.WHITE : Dimens.COLOR_UNSELECTED);
        labelView.setTextColor(selected ? Color.WHITE : Dimens.COLOR_UNSELECTED);
    }

    private void setup(String label, String icon) {
        // The container must exist first, since the icon and label are added to it, in that order,
        // top to bottom.
        createContainer();
        addIconView(icon);
        addLabelView(label);
    }

    private void createContainer() {
        container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        // The wrap-content column is centered in the tab so both children stay in the middle of
        // the tab's share of the bar.
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        addView(container, params);
    }

    private void addIconView(String icon) {
        iconView = new TextView(getContext());
        iconView.setTypeface(ViewStyles.getIconTypeface());
        iconView.setText(icon);
        iconView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        iconView.setTextColor(Color.WHITE);
        iconView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Dimens.ICON_SIZE, Dimens.ICON_SIZE);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        container.addView(iconView, params);
    }

    private void addLabelView(String label) {
        labelView = new TextView(getContext());
        labelView.setText(label);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        labelView.setTextColor(Color.WHITE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = Dimens.LABEL_MARGIN;
        params.gravity = Gravity.CENTER_HORIZONTAL;
        container.addView(labelView, params);
    }
}
