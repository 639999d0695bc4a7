/*
 * Horizontal strip of four round covers showing the top categories. init lays out four fixed-size
 * cells with equal gaps computed from the screen width. bindItems loads a thumbnail into each of
 * the first cells and sets its click to report the category's name and id to the CategoryListener.
 */
package com.elverix.aajachat.business.main.category.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.uc.videomaker.utils.screen.ScreenUtils;
import com.uc.videomaker.widget.image.CircleImageView;
import com.elverix.aajachat.R;
import com.elverix.aajachat.business.main.category.CategoryListener;
import com.elverix.aajachat.common.bean.CategoryBean;
import com.elverix.aajachat.common.dimen.Dimens;

import java.util.List;

public class FourColumnView extends LinearLayout {
    private CircleImageView[] cells;
    private CategoryListener listener;

    public FourColumnView(Context context, CategoryListener listener) {
        super(context);

        this.listener = listener;

        init();
    }

    public void bindItems(List<CategoryBean> items) {
        // At most four beans are bound, and any beyond the fourth are ignored.
        for (int i = 0; i < Math.min(cells.length, items.size()); ++i) {
            final CategoryBean bean = items.get(i);
            Glide.with(getContext())
                    .load(bean.thumbnail)
                    .placeholder(R.drawable.default_group_cover)
                    .into(cells[i]);

            // The click listener is replaced on each bind, so a reused view reports the bean it
            // was bound to last.
            cells[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onCategoryClick(bean.catName, String.valueOf(bean.id));
                }
            });
        }
    }

    private void init() {
        setOrientation(LinearLayout.HORIZONTAL);
        // Equal gaps around the four covers
        final int padding = (ScreenUtils.getScreenWidth() - (Dimens.CELL_SIZE * 4)) / 5;
        cells = new CircleImageView[4];
        for (int i = 0; i < cells.length; ++i) {
            cells[i] = new CircleImageView(getContext());
            cells[i].setScaleType(ImageView.ScaleType.CENTER_CROP);
            cells[i].setOval(true);

            LayoutParams lp = new LinearLayout.LayoutParams(Dimens.CELL_SIZE, Dimens.CELL_SIZE);
            // Each cover takes one gap on its left, and the fifth gap is the space left on the
            // right. For example, a 1080-pixel screen with 200-pixel cells leaves 280 pixels, or
            // 56 per gap.
            lp.leftMargin = padding;
            addView(cells[i], lp);
        }
    }
}
