/*
 * A single category tile in a two-column row: a horizontal layout with an accent gradient
 * background, a round cover image on the left and the category name beside it. init builds both
 * child views once, in the constructor. bind fills them from a CategoryBean each time the row is
 * reused. Both children are vertically centered and spaced by CELL_PADDING.
 */
package com.elverix.aajachat.business.main.category.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.uc.videomaker.widget.image.CircleImageView;
import com.elverix.aajachat.R;
import com.elverix.aajachat.common.bean.CategoryBean;
import com.elverix.aajachat.common.dimen.Dimens;
import com.elverix.aajachat.common.ui.ViewStyles;

public class CategoryCell extends LinearLayout {
    private CircleImageView coverView;
    private TextView nameView;

    public CategoryCell(Context context) {
        super(context);

        init();
    }

    public void bind(CategoryBean bean) {
        // Loads the thumbnail into the round cover through Glide, with
        // R.drawable.default_group_cover as the placeholder.
        Glide.with(getContext())
                .load(bean.thumbnail)
                .placeholder(R.drawable.default_group_cover)
                .into(coverView);

        // Setting the text on every bind replaces the name left by whatever bean the reused cell
        // showed before.
        nameView.setText(bean.catName);
    }

    private void init() {
        setOrientation(LinearLayout.HORIZONTAL);
        setBackground(ViewStyles.createAccentGradient());
        initCover();
        initName();
    }

    private void initCover() {
        coverView = new CircleImageView(getContext());
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        coverView.setOval(true);
        // The cover is a square of COVER_SIZE, inset from the cell's left edge.
        LayoutParams lp = new LinearLayout.LayoutParams(Dimens.COVER_SIZE, Dimens.COVER_SIZE);
        lp.gravity = Gravity.CENTER_VERTICAL;
        lp.leftMargin = Dimens.CELL_PADDING;
        addView(coverView, lp);
    }

    private void initName() {
        nameView = new TextView(getContext());
        // 14dip text, kept to one line so a long name cannot make the cell taller than the fixed
        // height its row gives it.
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
        nameView.setTextColor(Color.BLACK);
        nameView.setMaxLines(1);
        // MATCH_PARENT width lets the name take the space left after the cover, less its side
        // margins.
        LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL;
        lp.leftMargin = lp.rightMargin = Dimens.CELL_PADDING;
        addView(nameView, lp);
    }
}
