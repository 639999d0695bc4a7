/*
 * Shows one fixed 14dp black label for the group recommendation heading. The label fills the frame
 * with its text vertically centered, and nothing changes after construction.
 */
package com.elverix.aajachat.business.search.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elverix.aajachat.R;
import com.elverix.aajachat.common.dimen.Dimens;

public class GroupRecommendView extends FrameLayout {

    public GroupRecommendView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        TextView label = new TextView(getContext());
        label.setText(getResources().getString(R.string.search_group_recommend));
        label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        label.setTextColor(Color.BLACK);
        label.setGravity(Gravity.CENTER_VERTICAL);
        FrameLayout.LayoutParams labelLp = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Only the left edge is inset, by Dimens.marginNormal, so the text starts after that
        // margin while the label still fills the rest of the frame.
        labelLp.leftMargin = Dimens.marginNormal;
        addView(label, labelLp);

    }
}
