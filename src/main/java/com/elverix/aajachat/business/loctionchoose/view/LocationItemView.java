/*
 * Draws one country row as a label reading "name(code)", with a divider along the bottom that is
 * inset from the left. A tap is passed to the pick listener with the item that was bound last.
 * Rows are recycled, so bind replaces the click listener each time and a reused row reports its
 * current country.
 */
package com.elverix.aajachat.business.loctionchoose.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elverix.aajachat.business.loctionchoose.LocationPickListener;
import com.elverix.aajachat.business.loctionchoose.model.LocationCountryItem;
import com.elverix.aajachat.common.style.Dimens;

/**
 * Item view layout for each place/location row.
 */
public class LocationItemView extends FrameLayout {

    private TextView titleView;
    private LocationPickListener listener;

    public LocationItemView(Context context, LocationPickListener listener) {
        super(context);
        this.listener = listener;
        initViews();
    }

    public void bind(final LocationCountryItem item) {
        // For example, name "Angola" and code "244" display as "Angola(244)". An empty code
        // displays as "Angola()".
        titleView.setText(item.name + "(" + item.code + ")");
        // The listener captures this bind's item, replacing the one from any earlier bind.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onCountryPicked(item);
            }
        });
    }

    private void initViews() {
        titleView = new TextView(getContext());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        titleView.setTextColor(Color.BLACK);
        titleView.setPadding(Dimens.SPACE_LARGE, 0, 0, 0);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        addView(titleView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        View divider = new View(getContext());
        divider.setBackgroundColor(Dimens.COLOR_DIVIDER);
        LayoutParams lp = new LayoutParams(
                LayoutParams.MATCH_PARENT, Dimens.DIVIDER_HEIGHT);
        // In a FrameLayout, bottom gravity lays the divider over the bottom edge of the full-size
        // text view.
        lp.gravity = Gravity.BOTTOM;
        lp.leftMargin = Dimens.SPACE_LARGE;
        addView(divider, lp);
    }
}
