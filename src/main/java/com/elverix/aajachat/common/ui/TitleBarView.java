package com.elverix.aajachat.common.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elverix.aajachat.common.theme.Dimens;

/**
 * Page header with a back glyph and a title. The back click casts the context to Activity and
 * finishes it, so it needs an Activity context.
 */
public class TitleBarView extends FrameLayout {
    private TextView title;

    public TitleBarView(Context context) {
        super(context);
        initView();
    }

    public void setTitleText(String text) {
        title.setText(text);
    }

    private void initView() {
        setBackgroundColor(Dimens.colorPrimary);
        TextView back = new TextView(getContext());
        back.setTypeface(ViewStyles.getIconTypeface());
        back.setText("\ue625");
        back.setTextColor(Color.WHITE);
        back.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
        back.setGravity(Gravity.CENTER);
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

        title = new TextView(getContext());
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        title.setTextColor(Color.WHITE);
        title.setSingleLine();
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.gravity = Gravity.CENTER_VERTICAL;
        // The title starts past the back glyph, both sitting at the start edge of the frame.
        titleParams.leftMargin = Dimens.marginLarge;
        addView(title, titleParams);
    }
}
