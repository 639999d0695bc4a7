/*
 * Shows the search items in a RecyclerView and picks the row view from each item's type: 0 is the
 * empty-result view, 1 the recommend header and 2 a group row. setItems copies the given list and
 * redraws every row. Only group rows are bound to data; the other two are built once and left as
 * they are.
 */
package com.elverix.aajachat.business.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.uc.videomaker.utils.screen.ScreenUtils;
import com.elverix.aajachat.business.search.item.GroupItem;
import com.elverix.aajachat.business.search.item.SearchItem;
import com.elverix.aajachat.business.search.view.EmptyResultView;
import com.elverix.aajachat.business.search.view.GroupRecommendView;
import com.elverix.aajachat.common.bean.GroupBean;
import com.elverix.aajachat.common.res.Dimens;
import com.elverix.aajachat.common.ui.GroupItemView;
import com.elverix.aajachat.common.ui.ItemViewHolder;

import java.util.ArrayList;
import java.util.List;

class SearchResultAdapter extends RecyclerView.Adapter {

    /**
     * The adapter's own list. setItems copies into it, so later changes to the caller's list do
     * not reach the adapter.
     */
    private List<SearchItem> items = new ArrayList<>();

    public void setItems(List<SearchItem> items) {
        this.items.clear();
        this.items.addAll(items);
        // Redraws every row, since no per-item change is tracked.
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case 0:
                EmptyResultView emptyView = new EmptyResultView(parent.getContext());
                // Rows are sized to the full screen width, not to the parent's width; only the
                // header uses HEADER_HEIGHT.
                emptyView.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(), Dimens.GROUP_ITEM_HEIGHT));
                view = emptyView;
                break;
            case 1:
                GroupRecommendView recommendView = new GroupRecommendView(parent.getContext());
                recommendView.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(), Dimens.HEADER_HEIGHT));
                view = recommendView;
                break;
            case 2:
                GroupItemView itemView = new GroupItemView(parent.getContext());
                itemView.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(), Dimens.GROUP_ITEM_HEIGHT));
                view = itemView;
                break;
            default:
                // Any type other than 0, 1 or 2 throws, so every SearchItem type must be one of
                // these.
                throw new RuntimeException("invalid view type");
        }
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SearchItem item = items.get(position);
        // only group rows carry data to bind
        if (item.type == 2) {
            GroupBean group = ((GroupItem) item).group;
            // Type 2 holders are always built as GroupItemView in onCreateViewHolder, so this cast
            // matches.
            GroupItemView itemView = (GroupItemView) holder.itemView;
            itemView.bind(group);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).type;
    }
}
