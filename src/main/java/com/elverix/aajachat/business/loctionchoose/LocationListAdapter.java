/*
 * Renders the CacheableSource's flat list as two kinds of row, chosen by each item's type field.
 * Type 0 is a bold section header TextView and type 1 is a LocationItemView country row.
 * getItemViewType passes the type straight through, so onCreateViewHolder and onBindViewHolder
 * switch on the same values. The count and items are read from the source on each call rather than
 * copied. Country rows get the pick listener, so a tap reaches the page.
 */
package com.elverix.aajachat.business.loctionchoose;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.uc.videomaker.utils.screen.ScreenUtils;
import com.elverix.aajachat.business.loctionchoose.model.LocationCountryItem;
import com.elverix.aajachat.business.loctionchoose.model.LocationDataItem;
import com.elverix.aajachat.business.loctionchoose.model.LocationHeaderItem;
import com.elverix.aajachat.business.loctionchoose.view.LocationItemView;
import com.elverix.aajachat.common.data.CacheableSource;
import com.elverix.aajachat.common.style.Dimens;
import com.elverix.aajachat.common.ui.ItemViewHolder;

/**
 * Adapter initializes, binds up the views for place listing screen.
 */
class LocationListAdapter extends RecyclerView.Adapter {

    /**
     * This is read on every count, type and bind call; the adapter keeps no copy of the items.
     */
    private CacheableSource<LocationDataItem> dataSource;
    private LocationPickListener listener;

    LocationListAdapter(CacheableSource<LocationDataItem> dataSource, LocationPickListener listener) {
        this.dataSource = dataSource;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // viewType is the item's type value, returned by getItemViewType.
        switch (viewType) {
            // section header row
            case 0:
                view = createHeaderView(parent.getContext());
                // Rows are as wide as the screen, and their height is fixed from Dimens.
                view.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(), Dimens.HEADER_HEIGHT));
                break;
            // country row
            case 1:
                view = new LocationItemView(parent.getContext(), listener);
                view.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(), Dimens.ITEM_HEIGHT));
                break;
            default:
                // Any type other than 0 or 1 fails at once instead of showing a blank row.
                throw new RuntimeException("view type invalid " + viewType);
        }
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LocationDataItem item = dataSource.getItem(position);
        // These casts assume type 1 items are LocationCountryItem and type 0 items are
        // LocationHeaderItem. The holder's view matches because it was created for the same type
        // value.
        switch (item.type) {
            case 1:
                ((LocationItemView) holder.itemView).bind((LocationCountryItem) item);
                break;
            case 0:
                ((TextView) holder.itemView).setText(((LocationHeaderItem) item).name);
                break;
            default:
                throw new RuntimeException("data type invalid " + item.type);
        }
    }

    @Override
    public int getItemCount() {
        return dataSource.getCount();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, a list of a header with type 0 followed by a country with type 1 gives
        // position 0 a header TextView and position 1 a LocationItemView.
        return dataSource.getItem(position).type;
    }

    private TextView createHeaderView(Context context) {
        TextView textView = new TextView(context);
        textView.setBackgroundColor(Dimens.COLOR_HEADER_BACKGROUND);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textView.setTextColor(Color.BLACK);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        // Only the left padding is set; vertical centering comes from the gravity above.
        textView.setPadding(Dimens.SPACE_LARGE, 0, 0, 0);
        return textView;
    }
}
