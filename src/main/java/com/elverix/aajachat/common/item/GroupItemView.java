/*
 * Renders a group as a rounded, fixed-height row with a circular cover and a name of up to two
 * lines beside it. initLayout pulls mGroupCover and mGroupName out of the bean and passes them to
 * addCover and then addName. The container is a horizontal LinearLayout, so the layout itself
 * places the name after the cover; no left offset is needed, unlike an overlapping FrameLayout.
 */
package com.elverix.aajachat.common.item;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.uc.videomaker.widget.image.CircleImageView;
import com.elverix.aajachat.common.bean.GroupBean;
import com.elverix.aajachat.common.theme.Dimens;
import com.elverix.aajachat.common.ui.ViewStyles;

public class GroupItemView extends FrameLayout {
    public GroupItemView(Context context, GroupBean group) {
        super(context);
        initLayout(group);
    }

    private void initLayout(GroupBean group) {
        LinearLayout layout = createContainer();

        addCover(layout, group.mGroupCover);
        addName(layout, group.mGroupName);
    }

    private LinearLayout createContainer() {
        LinearLayout linearLayout = new LinearLayout(getContext());
        // Two equal gradient colors give a flat fill with rounded corners.
        linearLayout.setBackground(ViewStyles.createColorGradient(new int[] {
                Dimens.CARD_BG_COLOR,
                Dimens.CARD_BG_COLOR
        }, Dimens.CARD_CORNER_RADIUS));
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams containerParams = new LayoutParams(LayoutParams.MATCH_PARENT, Dimens.CARD_HEIGHT);
        containerParams.leftMargin = containerParams.rightMargin = Dimens.CARD_MARGIN_HORIZONTAL;
        containerParams.topMargin = containerParams.bottomMargin = Dimens.CARD_MARGIN_VERTICAL;
        addView(linearLayout, containerParams);
        return linearLayout;
    }

    private void addCover(LinearLayout parent, String url) {
        CircleImageView imageView = new CircleImageView(getContext());
        // CENTER_CROP fills the ICON_SIZE square by cropping a non-square cover rather than
        // letterboxing it. setOval then clips the result to a circle.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setOval(true);
        LinearLayout.LayoutParams coverParams = new LinearLayout.LayoutParams(Dimens.ICON_SIZE, Dimens.ICON_SIZE);
        coverParams.gravity = Gravity.CENTER_VERTICAL;
        coverParams.leftMargin = Dimens.INNER_MARGIN;
        parent.addView(imageView, coverParams);

        // The load is started after the view is attached to the row. No placeholder is given here.
        Glide.with(getContext()).load(url).into(imageView);
    }

    private void addName(LinearLayout parent, String name) {
        TextView nameView = new TextView(getContext());
        nameView.setText(name);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        nameView.setGravity(Gravity.CENTER_VERTICAL);
        nameView.setTextColor(Dimens.TEXT_COLOR_PRIMARY);
        // The name may take up to two lines and ends in an ellipsis if it is longer.
        nameView.setMaxLines(2);
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        // MATCH_PARENT width takes the rest of the row after the cover. Full height, with
        // INNER_MARGIN on every side and CENTER_VERTICAL gravity, centers the text beside the
        // cover.
        LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        nameParams.leftMargin = nameParams.rightMargin = Dimens.INNER_MARGIN;
        nameParams.topMargin = nameParams.bottomMargin = Dimens.INNER_MARGIN;
        parent.addView(nameView, nameParams);
    }
}
