/*
 * Adapts a CacheableSource of CategoryItems to a RecyclerView, using each item's type field as its
 * view type. getItemViewType reads that type. onCreateViewHolder builds a screen-wide view of
 * fixed height for it. onBindViewHolder casts both the item and the view to the pair that type
 * stands for: a title view, a four-cover strip or a two-cell row. Both switch statements must
 * match the type values set by the item classes; any other value, including CategoryItem's default
 * of -1, throws.
 */
package com.elverix.aajachat.business.main.category;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.uc.videomaker.utils.screen.ScreenUtils;
import com.elverix.aajachat.business.main.category.item.CategoryItem;
import com.elverix.aajachat.business.main.category.item.CategoryRowItem;
import com.elverix.aajachat.business.main.category.item.CategoryTopListItem;
import com.elverix.aajachat.business.main.category.item.TitleItem;
import com.elverix.aajachat.business.main.category.view.FourColumnView;
import com.elverix.aajachat.business.main.category.view.TitleView;
import com.elverix.aajachat.business.main.category.view.TwoColumnView;
import com.elverix.aajachat.common.data.CacheableSource;
import com.elverix.aajachat.common.dimen.Dimens;
import com.elverix.aajachat.common.ui.ItemViewHolder;

public class CategoryAdapter extends RecyclerView.Adapter {
    /**
     * Backing data; the count and every item are read from it on each call rather than copied
     * here.
     */
    private CacheableSource<CategoryItem> dataSource;
    /**
     * Handed to each column view so taps on a category reach the page.
     */
    private CategoryListener listener;

    CategoryAdapter(CacheableSource<CategoryItem> dataSource, CategoryListener listener) {
        this.dataSource = dataSource;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            // Types 0 and 1 are both headings and share the same title view; only their text
            // differs.
            case 0:
            case 1:
                view = new TitleView(parent.getContext());
                // Width is the full screen width rather than the parent's, and each kind of row
                // gets a fixed height from Dimens.
                view.setLayoutParams(
                        new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(), Dimens.TITLE_HEIGHT));
                break;
            case 2:
                view = new FourColumnView(parent.getContext(), listener);
                view.setLayoutParams(
                        new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(), Dimens.FOUR_COLUMN_HEIGHT));
                break;
            case 3:
                view = new TwoColumnView(parent.getContext(), listener);
                view.setLayoutParams(
                        new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(), Dimens.TWO_COLUMN_HEIGHT));
                break;
            default:
                // An unknown type fails at once instead of producing a holder with no view.
                throw new RuntimeException("view type invalid " + viewType);
        }
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryItem item = dataSource.getItem(position);
        // The casts below hold only because this holder was created in onCreateViewHolder for the
        // same type that this item carries.
        switch (item.type) {
            case 0:
            case 1:
                TitleItem titleItem = (TitleItem) item;
                ((TitleView) holder.itemView).setTitle(titleItem.title);
                break;
            case 2:
                CategoryTopListItem topListItem = (CategoryTopListItem) item;
                ((FourColumnView) holder.itemView).bindItems(topListItem.items);
                break;
            case 3:
                CategoryRowItem rowItem = (CategoryRowItem) item;
                ((TwoColumnView) holder.itemView).bindItems(rowItem.items);
                break;
            default:
                throw new RuntimeException("invalid item type " + item.type);
        }
    }

    @Override
    public int getItemCount() {
        // Counts headings as rows too, since they are items in the same source.
        return dataSource.getCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Because the item's type is the view type, RecyclerView reuses holders only between items
        // of the same kind.
        return dataSource.getItem(position).type;
    }

}
