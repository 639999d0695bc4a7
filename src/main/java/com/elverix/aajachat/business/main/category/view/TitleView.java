/*
 * Section heading row: a bold black 14dip label, vertically centered and inset from the left by
 * Dimens.MARGIN, inside a frame whose height the adapter sets. setTitle only changes the text.
 */
package com.elverix.aajachat.business.main.category.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elverix.aajachat.common.dimen.Dimens;

public class TitleView extends FrameLayout {
    private TextView titleView;

    public TitleView(Context context) {
        super(context);

        initViews();
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    private void initViews() {
        titleView = new TextView(getContext());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
        titleView.setTextColor(Color.BLACK);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        // MATCH_PARENT height lets the label span the whole frame, so its vertical gravity centers
        // the text in the row.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        lp.leftMargin = Dimens.MARGIN;
        addView(titleView, lp);
    }
}
