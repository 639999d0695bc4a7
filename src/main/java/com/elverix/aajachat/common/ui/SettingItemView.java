/*
 * The constructor builds three single-line TextViews from left to right. Before each measure pass,
 * onMeasure resizes the first one so the icon square tracks the height the parent gives the row.
 * Only the description can change afterwards, through setDescText; the icon and title are fixed at
 * construction.
 */
package com.elverix.aajachat.common.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elverix.aajachat.common.theme.Dimens;

/**
 * Menu row: an icon glyph in a square as wide as the row is tall, the title, and at the right end
 * a description that may mix text and glyphs (e.g. a value followed by an arrow glyph). The
 * caller sets the click listener on the row.
 */
public class SettingItemView extends LinearLayout {
    /**
     * Kept so that onMeasure can rewrite its width on every pass.
     */
    private TextView iconView;
    /**
     * Kept for setDescText; the title has no field because nothing changes it after construction.
     */
    private TextView descView;

    public SettingItemView(Context context, String icon, String title, String desc) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        iconView = createText(icon, 20, Dimens.TEXT_COLOR_PRIMARY);
        iconView.setGravity(Gravity.CENTER);
        // Width 0 is a placeholder; onMeasure sets the real width before the first layout.
        addView(iconView, 0, LayoutParams.MATCH_PARENT);

        // The title takes the width left between the icon and the description.
        addView(createText(title, 14, Dimens.TEXT_COLOR_PRIMARY), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        descView = createText(desc, 12, Dimens.TEXT_COLOR_SECONDARY);
        // Padding on both sides keeps the description off the title and off the row's right edge.
        descView.setPadding(Dimens.marginNormal, 0, Dimens.marginNormal, 0);
        addView(descView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    public void setDescText(String desc) {
        descView.setText(desc);
    }

    /**
     * The dividers under these rows are inset by the row height, so the icon square follows the
     * height the parent gives the row.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sets the params width before super measures, so this same pass uses it; a row given 48
        // dp gets a 48 dp square icon box.
        iconView.getLayoutParams().width = MeasureSpec.getSize(heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Every text here is set in the icon typeface, so glyphs show; plain letters fall back to the
     * system font.
     */
    private TextView createText(String text, int sizeDp, int color) {
        TextView view = new TextView(getContext());
        view.setTypeface(ViewStyles.getIconTypeface());
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp);
        view.setTextColor(color);
        view.setSingleLine();
        return view;
    }
}
