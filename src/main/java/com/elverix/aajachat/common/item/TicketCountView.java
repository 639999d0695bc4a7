/*
 * Shows a ticket bar over the aaja_value_bg drawable: a localized label at the start and the count
 * at the end. The count is written as "x" followed by the number. initLayout creates the
 * fixed-height inner FrameLayout, then adds the label and then the count. Both children match the
 * bar's height and use centered gravity, so they line up vertically. For num 3 the count reads x3,
 * and a negative num such as -3 reads x-3, since the value is not checked.
 */
package com.elverix.aajachat.common.item;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elverix.aajachat.R;
import com.elverix.aajachat.common.theme.Dimens;

public class TicketCountView extends FrameLayout {
    public TicketCountView(Context context, int num) {
        super(context);
        initLayout(num);
    }

    private void initLayout(int num) {
        FrameLayout layout = createContainer();

        addTicketLabel(layout);
        addCount(layout, num);
    }

    private FrameLayout createContainer() {
        FrameLayout frameLayout = new FrameLayout(getContext());
        frameLayout.setBackgroundResource(R.drawable.aaja_value_bg);

        LayoutParams containerParams = new LayoutParams(LayoutParams.MATCH_PARENT, Dimens.CARD_HEIGHT);
        containerParams.leftMargin = containerParams.rightMargin = Dimens.CARD_MARGIN_HORIZONTAL;
        containerParams.topMargin = containerParams.bottomMargin = Dimens.CARD_MARGIN_VERTICAL;
        addView(frameLayout, containerParams);
        return frameLayout;
    }

    private void addTicketLabel(FrameLayout parent) {
        TextView ticketLabelView = new TextView(getContext());
        ticketLabelView.setText(getResources().getString(R.string.ticket));
        ticketLabelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        ticketLabelView.setTextColor(Dimens.TEXT_COLOR_SECONDARY);
        ticketLabelView.setGravity(Gravity.CENTER);

        // Wrap width and match height, so CENTER gravity centers the label
        // vertically in the bar.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        params.leftMargin = Dimens.LABEL_MARGIN_LEFT;
        parent.addView(ticketLabelView, params);
    }

    private void addCount(FrameLayout parent, int num) {
        TextView ticketCountView = new TextView(getContext());
        ticketCountView.setText("x" + num);
        ticketCountView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        ticketCountView.setTextColor(Dimens.TEXT_COLOR_SECONDARY);
        ticketCountView.setGravity(Gravity.CENTER);

        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // END gravity pins the count to the trailing edge of the bar (the left edge in
        // right-to-left layouts), inset by TEXT_MARGIN.
        params.gravity = Gravity.END;
        params.rightMargin = Dimens.TEXT_MARGIN;
        parent.addView(ticketCountView, params);
    }
}
