/*
 * Shows a category's groups in a RecyclerView, reading the count and items straight from the data
 * source the loader fills. Every position is a group row (type 0) except the last, which is a
 * load-more row (type 1). Both rows are as wide as the screen and have fixed heights from Dimens.
 */
package com.elverix.aajachat.business.classify;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.uc.videomaker.utils.screen.ScreenUtils;
import com.elverix.aajachat.common.bean.GroupBean;
import com.elverix.aajachat.common.data.CacheableSource;
import com.elverix.aajachat.common.res.Dimens;
import com.elverix.aajachat.common.ui.GroupItemView;
import com.elverix.aajachat.common.ui.ItemViewHolder;
import com.elverix.aajachat.common.ui.LoadMoreView;

public class GroupAdapter extends RecyclerView.Adapter {

    private CacheableSource<GroupBean> dataSource;

    public GroupAdapter(CacheableSource dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == 0) {
            view = new GroupItemView(parent.getContext());
            view.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(), Dimens.ITEM_SIZE_LARGE));
        } else if (viewType == 1) {
            view = new LoadMoreView(parent.getContext());
            view.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(), Dimens.LOAD_MORE_HEIGHT));
        } else {
            // getItemViewType returns only 0 or 1, so this branch is reached only by other
            // callers.
            throw new RuntimeException("view type invalid");
        }
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 0:
                // The position is used directly as the data source index. The load-more position
                // is never bound, so that view stays as created.
                GroupBean item = dataSource.getItem(position);
                ((GroupItemView)holder.itemView).bind(item);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return dataSource.getCount();
    }

    @Override
    public int getItemViewType(int position) {
        // With a count of 5, positions 0 to 3 are groups and position 4 is load-more. With a count
        // of 1, the only row is load-more.
        int itemCount = getItemCount();
        if (position != itemCount - 1) {
            // 群组
            return 0;
        } else {
            // 加载更多
            return 1;
        }
    }

}
