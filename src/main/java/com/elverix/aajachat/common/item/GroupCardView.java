/*
 * Draws one group as a fixed-height rounded card: a circular cover on the left, the group's bold
 * name near the top, and a status line. The constructor passes the GroupBean to initLayout, which
 * builds the inner FrameLayout and then adds the cover, the name and the status in that order.
 * Because the container is a FrameLayout, the children do not stack; each is placed only by its
 * own gravity and margins. Only mGroupCover and mGroupName are read from the bean.
 */
package com.elverix.aajachat.common.item;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.uc.videomaker.widget.image.CircleImageView;
import com.elverix.aajachat.R;
import com.elverix.aajachat.common.bean.GroupBean;
import com.elverix.aajachat.common.theme.Dimens;
import com.elverix.aajachat.common.ui.ViewStyles;

public class GroupCardView extends FrameLayout {
    public GroupCardView(Context context, GroupBean group) {
        super(context);
        initLayout(group);
    }

    private void initLayout(GroupBean group) {
        FrameLayout layout = createContainer();

        addCover(layout, group);
        addName(layout, group);
        addStatus(layout);
    }

    private FrameLayout createContainer() {
        FrameLayout frameLayout = new FrameLayout(getContext());

        // Both gradient stops use the same color, so the result is a flat fill with
        // CARD_CORNER_RADIUS rounded corners.
        frameLayout.setBackground(ViewStyles.createColorGradient(
                new int[]{
                        Dimens.CARD_BG_COLOR,
                        Dimens.CARD_BG_COLOR
                },
                Dimens.CARD_CORNER_RADIUS));

        // The card fills the width and has a fixed height of CARD_HEIGHT.
        LayoutParams containerParams = new LayoutParams(LayoutParams.MATCH_PARENT, Dimens.CARD_HEIGHT);
        containerParams.leftMargin = containerParams.rightMargin = Dimens.CARD_MARGIN_HORIZONTAL;
        containerParams.topMargin = containerParams.bottomMargin = Dimens.CARD_MARGIN_VERTICAL;
        addView(frameLayout, containerParams);
        return frameLayout;
    }

    private void addCover(FrameLayout parent, GroupBean group) {
        CircleImageView coverView = new CircleImageView(getContext());
        coverView.setOval(true);
        // Glide loads mGroupCover asynchronously and shows default_group_cover until the image
        // arrives.
        Glide.with(getContext()).load(group.mGroupCover).placeholder(R.drawable.default_group_cover).into(coverView);
        LayoutParams coverParams = new LayoutParams(Dimens.ICON_SIZE, Dimens.ICON_SIZE);
        // CENTER_VERTICAL centers the cover within the CARD_HEIGHT card, at INNER_MARGIN from the
        // left edge.
        coverParams.gravity = Gravity.CENTER_VERTICAL;
        coverParams.leftMargin = Dimens.INNER_MARGIN;
        parent.addView(coverView, coverParams);
    }

    private void addName(FrameLayout parent, GroupBean group) {
        TextView nameView = new TextView(getContext());
        nameView.setText(group.mGroupName);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        nameView.setTextColor(Dimens.TEXT_COLOR_PRIMARY);
        nameView.setTypeface(Typeface.DEFAULT_BOLD);
        nameView.setSingleLine();
        // A long name is cut to one line and ends in an ellipsis instead of wrapping down into the
        // status line.
        nameView.setEllipsize(TextUtils.TruncateAt.END);

        LayoutParams nameParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The left offset is CARD_HEIGHT so the text starts right of the cover, which ends at
        // INNER_MARGIN plus ICON_SIZE. This keeps them apart only while CARD_HEIGHT is at least
        // that sum.
        nameParams.leftMargin = Dimens.CARD_HEIGHT;
        nameParams.topMargin = nameParams.rightMargin = Dimens.INNER_MARGIN;
        parent.addView(nameView, nameParams);
    }

    private void addStatus(FrameLayout parent) {
        TextView statusView = new TextView(getContext());
        // The status text is a fixed literal and is not read from the group.
        statusView.setText("100% Working");
        statusView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        statusView.setTextColor(Dimens.TEXT_COLOR_SECONDARY);
        statusView.setSingleLine();

        LayoutParams statusParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        statusParams.leftMargin = Dimens.CARD_HEIGHT;
        // TEXT_MARGIN is measured from the top of the card, not from the name, because FrameLayout
        // children overlap rather than stack.
        statusParams.topMargin = Dimens.TEXT_MARGIN;
        parent.addView(statusView, statusParams);
    }
}
