/*
 * Builds the coloured bar at the top of the task center, with a back icon and the page title, both
 * vertically centred in a FrameLayout.
 */
package com.elverix.aajachat.business.taskcenter.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elverix.aajachat.R;
import com.elverix.aajachat.common.theme.Dimens;
import com.elverix.aajachat.common.ui.ViewStyles;

public class TitleBar extends FrameLayout {
    public TitleBar(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        setBackgroundColor(Dimens.colorPrimary);
        TextView back = new TextView(getContext());
        back.setTypeface(ViewStyles.getIconTypeface());
        back.setText("\ue625");
        back.setTextColor(Color.WHITE);
        back.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24.0F);
        back.setGravity(Gravity.CENTER);
        // The back icon closes the screen by finishing it, so the context given to this bar must
        // be an Activity or the cast fails.
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Activity) getContext()).finish();
            }
        });
        LayoutParams backParams = new LayoutParams(Dimens.iconSize, Dimens.iconSize);
        backParams.gravity = Gravity.CENTER_VERTICAL;
        backParams.leftMargin = Dimens.marginNormal;
        addView(back, backParams);

        TextView title = new TextView(getContext());
        title.setText(getResources().getString(R.string.task_center_title));
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0F);
        title.setTextColor(Color.WHITE);
        title.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.gravity = Gravity.CENTER_VERTICAL;
        // A FrameLayout does not place children side by side, so this left margin alone sets how
        // far the title sits from the left edge.
        titleParams.leftMargin = Dimens.marginLarge;
        addView(title, titleParams);
    }
}
