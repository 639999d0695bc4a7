/*
 * Builds a fixed row that shows an icon glyph beside a single-line hint string from resources. All
 * the work happens in the constructor, and nothing changes after it returns. initLayout first
 * creates and attaches a horizontal LinearLayout, then appends the icon and then the hint, so the
 * icon sits at the start of the row.
 */
package com.elverix.aajachat.common.item;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elverix.aajachat.R;
import com.elverix.aajachat.common.theme.Dimens;
import com.elverix.aajachat.common.ui.ViewStyles;

public class EmptyHintView extends FrameLayout {
    public EmptyHintView(Context context) {
        super(context);
        initLayout();
    }

    private void initLayout() {
        LinearLayout layout = createContainer();
        addIcon(layout);
        addHint(layout);
    }

    private LinearLayout createContainer() {
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        // The row fills the width and wraps its height, so the icon's ICON_SIZE height decides how
        // tall the row is.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = params.bottomMargin = Dimens.CARD_MARGIN_VERTICAL;
        params.leftMargin = params.rightMargin = Dimens.CARD_MARGIN_HORIZONTAL;
        addView(linearLayout, params);
        return linearLayout;
    }

    private void addIcon(LinearLayout parent) {
        TextView iconView = new TextView(getContext());
        iconView.setTypeface(ViewStyles.getIconTypeface());
        iconView.setText("\ue628");
        iconView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40);
        iconView.setTextColor(Dimens.TEXT_COLOR_SECONDARY);
        iconView.setGravity(Gravity.CENTER);
        // The icon view is an ICON_SIZE square, and the 40dip glyph is centered inside it by the
        // CENTER gravity set above.
        parent.addView(iconView, Dimens.ICON_SIZE, Dimens.ICON_SIZE);
    }

    private void addHint(LinearLayout parent) {
        TextView hintView = new TextView(getContext());
        hintView.setText(getResources().getString(R.string.dialog_join_limit_hint));
        hintView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        hintView.setTextColor(Dimens.TEXT_COLOR_PRIMARY);
        hintView.setGravity(Gravity.CENTER_VERTICAL);
        // The hint is kept to one line and does not wrap.
        hintView.setSingleLine();

        // MATCH_PARENT width takes whatever row space the icon leaves. MATCH_PARENT height plus
        // CENTER_VERTICAL gravity lines the text up with the middle of the icon.
        LinearLayout.LayoutParams hintParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        hintParams.leftMargin = hintParams.rightMargin = Dimens.CARD_MARGIN_HORIZONTAL;
        parent.addView(hintView, hintParams);
    }
}
