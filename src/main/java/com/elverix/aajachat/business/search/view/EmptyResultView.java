/*
 * Builds a fixed empty-search placeholder: a 14dp gray message centered over the whole frame, with
 * a thin divider along the bottom edge. Both children are created once in the constructor and
 * never changed.
 */
package com.elverix.aajachat.business.search.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elverix.aajachat.R;
import com.elverix.aajachat.common.dimen.Dimens;

public class EmptyResultView extends FrameLayout {
    public EmptyResultView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        TextView textView = new TextView(getContext());
        textView.setText(getResources().getString(R.string.search_empty_result));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        textView.setTextColor(Dimens.textGrayColor);
        textView.setGravity(Gravity.CENTER);
        addView(textView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        View divider = new View(getContext());
        divider.setBackgroundColor(Dimens.dividerColor);
        // The divider spans the full width but is only Dimens.dividerHeight tall. Bottom gravity
        // keeps it on the bottom edge, and because it is added after the text it draws on top of
        // it.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, Dimens.dividerHeight);
        lp.gravity = Gravity.BOTTOM;
        addView(divider, lp);
    }
}
