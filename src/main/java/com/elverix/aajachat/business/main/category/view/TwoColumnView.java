/*
 * Row of up to two CategoryCells for the full category list. Both cells are built hidden, with a
 * width derived from the screen. bindItems shows and binds one cell per bean, wires its tap to the
 * CategoryListener, and hides any cell the list does not fill.
 */
package com.elverix.aajachat.business.main.category.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.uc.videomaker.utils.screen.ScreenUtils;
import com.elverix.aajachat.business.main.category.CategoryListener;
import com.elverix.aajachat.common.bean.CategoryBean;
import com.elverix.aajachat.common.dimen.Dimens;

import java.util.List;

public class TwoColumnView extends LinearLayout {
    /**
     * Screen width minus three margins, two on the left of the cells and one on the right, halved.
     * For example, 1080 pixels with a 30-pixel margin gives (1080 - 90) / 2 = 495. It is computed
     * once, when the class loads.
     */
    private static final int itemWidth = (ScreenUtils.getScreenWidth() - Dimens.MARGIN * 3) / 2;
    private CategoryCell[] cells;
    private CategoryListener listener;

    public TwoColumnView(Context context, CategoryListener listener) {
        super(context);

        this.listener = listener;

        initCells();
    }

    public void bindItems(List<CategoryBean> items) {
        // Only the first two beans are used; each shown cell becomes visible again in case an
        // earlier bind hid it.
        for (int i = 0; i < Math.min(2, items.size()); ++i) {
            final CategoryBean bean = items.get(i);
            cells[i].setVisibility(View.VISIBLE);
            cells[i].bind(bean);
            cells[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onCategoryClick(bean.catName, String.valueOf(bean.id));
                }
            });
        }
        // A reused row with fewer categories hides the cells left over.
        for (int i = items.size(); i < cells.length; ++i) {
            cells[i].setVisibility(View.GONE);
        }
    }

    private void initCells() {
        cells = new CategoryCell[2];
        for (int i = 0; i < cells.length; ++i) {
            cells[i] = new CategoryCell(getContext());
            LayoutParams lp = new LayoutParams(itemWidth, Dimens.CELL_SIZE);
            lp.topMargin = Dimens.MARGIN;
            lp.leftMargin = Dimens.MARGIN;
            addView(cells[i], lp);
            // Cells stay hidden until a bind makes them visible.
            cells[i].setVisibility(View.GONE);
        }
    }
}
