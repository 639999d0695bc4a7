/*
 * Provides a full-width text button anchored to the bottom, whose color and clickability are
 * always changed together. It starts disabled. Clicks that DebounceUtils.isFastClick flags are
 * dropped before reaching the ActionListener.
 */
package com.elverix.aajachat.business.login;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.uc.videomaker.utils.ui.DebounceUtils;
import com.elverix.aajachat.common.style.Dimens;

/**
 * Common login action button.
 */
public class LoginActionButton extends FrameLayout {

    private TextView button;
    private ActionListener listener;

    public LoginActionButton(Context context, int label, ActionListener listener) {
        super(context);
        this.listener = listener;
        initButton(label);
    }

    /**
     * enableButton and disableButton each set clickability and color together, so the look always
     * matches the state.
     */
    public void enableButton() {
        button.setClickable(true);
        button.setBackgroundColor(Dimens.COLOR_BUTTON_ENABLED);
    }

    public void disableButton() {
        button.setClickable(false);
        button.setBackgroundColor(Dimens.COLOR_BUTTON_DISABLED);
    }

    private void initButton(int label) {
        button = new TextView(getContext());
        button.setBackgroundColor(Dimens.COLOR_BUTTON_DISABLED);
        button.setText(label);
        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        button.setTextColor(Color.WHITE);
        button.setTypeface(Typeface.DEFAULT_BOLD);
        button.setGravity(Gravity.CENTER);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click flagged by isFastClick returns here and never reaches onAction.
                if (DebounceUtils.isFastClick()) {
                    return;
                }
                listener.onAction();
            }
        });
        // setOnClickListener makes a view clickable. This reset must come after it, or the button
        // would start clickable while showing the disabled color.
        button.setClickable(false);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, Dimens.BAR_HEIGHT);
        // Bottom gravity with a bottom margin pins the button near the lower edge of this
        // FrameLayout.
        lp.gravity = Gravity.BOTTOM;
        lp.bottomMargin = Dimens.SPACE_LARGE;
        lp.leftMargin = lp.rightMargin = Dimens.SPACE_LARGE;
        addView(button, lp);
    }

    public interface ActionListener {
        void onAction();
    }
}
