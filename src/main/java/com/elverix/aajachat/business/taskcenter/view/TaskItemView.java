/*
 * Renders one task row: a rounded container holding an icon, a description of up to two lines and
 * a reward button, followed by a blank spacer. The list creates each row once and calls bind on
 * every refresh with a new TaskItem. Each bind sets the texts, the click handler for the whole row
 * and the look of the button.
 */
package com.elverix.aajachat.business.taskcenter.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elverix.aajachat.business.taskcenter.TaskItem;
import com.elverix.aajachat.common.theme.Dimens;
import com.elverix.aajachat.common.ui.ViewStyles;

public class TaskItemView extends LinearLayout {

    private TextView iconView;
    private TextView descriptionView;
    private TextView rewardView;

    public TaskItemView(Context context) {
        super(context);
        initView();
    }

    /**
     * This can be called repeatedly on the same view. Background, typeface, text, text size and
     * colour are set in both branches so that earlier state is overwritten.
     */
    public void bind(TaskItem data) {
        iconView.setText(data.icon);
        descriptionView.setText(data.description);
        // The listener goes on the whole row, not the button, so a tap anywhere on it reaches the
        // presenter.
        setOnClickListener(data.clickListener);
        // A row counts as finished when progress has reached a non-zero target; the target check
        // keeps an item with target 0 from reading as done. Example: progress 3 with target 3
        // shows the action text on a filled button. Progress 2 with target 3, or any item with
        // target 0, shows the reward amount and the glyph in an outlined button.
        if (data.progress >= data.target && data.target != 0) {
            rewardView.setBackground(ViewStyles.createColorGradient(new int[]{Dimens.colorAccent, Dimens.colorAccent}, Dimens.cornerRadius));
            rewardView.setTypeface(Typeface.DEFAULT);
            rewardView.setText(getResources().getString(data.actionTextRes));
            rewardView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0F);
            rewardView.setTextColor(Color.WHITE);
        } else {
            rewardView.setBackground(ViewStyles.createStrokedRect(Dimens.cornerRadius, Dimens.strokeWidth, Dimens.colorAccent));
            rewardView.setTypeface(ViewStyles.getIconTypeface());
            rewardView.setText("+" + data.reward + " \ue628");
            rewardView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0F);
            rewardView.setTextColor(Dimens.colorAccent);
        }
    }

    private void initView() {
        setOrientation(VERTICAL);
        LinearLayout container = new LinearLayout(getContext());
        container.setOrientation(HORIZONTAL);
        container.setBackground(ViewStyles.createColorGradient(new int[]{Dimens.colorItemBackground, Dimens.colorItemBackground}, Dimens.itemCornerRadius));
        // The visible height of the row is the bar height, and the side margins inset it from the
        // list edges.
        LayoutParams containerParams = new LayoutParams(LayoutParams.MATCH_PARENT, Dimens.barHeight);
        containerParams.leftMargin = containerParams.rightMargin = Dimens.marginNormal;
        addView(container, containerParams);

        // An empty view of marginNormal height makes the gap below each row.
        addView(new View(getContext()), LayoutParams.MATCH_PARENT, Dimens.marginNormal);

        iconView = new TextView(getContext());
        iconView.setTypeface(ViewStyles.getIconTypeface());
        iconView.setTextColor(Dimens.colorPrimary);
        iconView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24.0F);
        LayoutParams iconViewParams = new LayoutParams(Dimens.iconSize, Dimens.iconSize);
        iconViewParams.gravity = Gravity.CENTER_VERTICAL;
        iconViewParams.leftMargin = Dimens.marginNormal;
        container.addView(iconView, iconViewParams);

        descriptionView = new TextView(getContext());
        descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0F);
        descriptionView.setTextColor(Dimens.colorText);
        descriptionView.setMaxLines(2);
        // Zero width with weight 1 gives the description all the space left between the fixed-size
        // icon and the button.
        LayoutParams descriptionViewParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        descriptionViewParams.gravity = Gravity.CENTER_VERTICAL;
        descriptionViewParams.weight = 1;
        descriptionViewParams.leftMargin = Dimens.marginNormal;
        container.addView(descriptionView, descriptionViewParams);

        rewardView = new TextView(getContext());
        rewardView.setGravity(Gravity.CENTER);
        LayoutParams rewardViewParams = new LayoutParams(Dimens.buttonWidth, Dimens.iconSize);
        rewardViewParams.gravity = Gravity.CENTER_VERTICAL;
        rewardViewParams.leftMargin = rewardViewParams.rightMargin = Dimens.marginNormal;
        container.addView(rewardView, rewardViewParams);
    }
}
