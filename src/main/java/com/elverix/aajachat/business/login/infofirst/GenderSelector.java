/*
 * Lets the user pick one of two genders and reports each pick to a GenderListener. The layout is a
 * vertical column: a caption, one horizontal row holding a label and a round button for each
 * gender, and a divider. The two buttons behave as a radio pair: clicking one fills it with its
 * colour and glyph, bolds its label and resets the other button and label to the outlined, plain
 * state. Nothing is selected at first, and setGender picks an option by replaying a click, so the
 * listener hears about it either way.
 */
package com.elverix.aajachat.business.login.infofirst;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.videomaker.utils.ui.DebounceUtils;
import com.elverix.aajachat.R;
import com.elverix.aajachat.common.res.Dimens;
import com.elverix.aajachat.common.ui.ViewStyles;
import com.elverix.aajachat.common.user.account.UserAccountBean;

public class GenderSelector extends LinearLayout {

    private GenderListener listener;

    private TextView maleLabel;
    private TextView femaleLabel;
    private TextView maleButton;
    private TextView femaleButton;

    public GenderSelector(Context context, GenderListener listener) {
        super(context);

        this.listener = listener;

        init();
    }

    /**
     * Works through performClick, which runs the click handler and so also calls
     * listener.onGenderSelected. A value equal to neither constant, for example GENDER_NONE,
     * leaves the current selection and the listener untouched.
     */
    public void setGender(int gender) {
        if (gender == UserAccountBean.GENDER_MALE) {
            maleButton.performClick();
        } else if (gender == UserAccountBean.GENDER_FEMALE) {
            femaleButton.performClick();
        }
    }

    /**
     * The order of these calls sets the top-to-bottom order of the caption, the option row and the
     * divider.
     */
    private void init() {
        setOrientation(LinearLayout.VERTICAL);

        addTitle();
        addOptions();
        addDivider();
    }

    private void addTitle() {
        TextView title = new TextView(getContext());
        title.setText(R.string.gender);
        title.setTextSize(
                TypedValue.COMPLEX_UNIT_DIP,
                12.0f);
        title.setTextColor(Dimens.MUTED_COLOR);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = Dimens.SPACING_MEDIUM;
        addView(title, params);
    }

    /**
     * Adds the male pair and then the female pair from left to right. The click handlers read all
     * four fields, so they must all be created here before either button can be clicked.
     */
    private void addOptions() {
        LinearLayout optionLayout = addOptionRow();

        addMaleLabel(optionLayout);
        addMaleButton(optionLayout);

        addFemaleLabel(optionLayout);
        addFemaleButton(optionLayout);
    }

    private void addDivider() {
        View divider = new View(getContext());
        divider.setBackgroundColor(Dimens.DIVIDER_COLOR);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                Dimens.DIVIDER_HEIGHT);
        params.topMargin = Dimens.SPACING_LARGE;
        params.leftMargin = Dimens.SPACING_MEDIUM;
        addView(divider, params);
    }

    /**
     * Returns the new row so that the labels and buttons go into it rather than into this vertical
     * column.
     */
    private LinearLayout addOptionRow() {
        LinearLayout optionLayout = new LinearLayout(getContext());
        optionLayout.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = Dimens.SMALL_SIZE;
        params.leftMargin = Dimens.SPACING_MEDIUM;
        addView(optionLayout, params);

        return optionLayout;
    }

    private void addMaleLabel(LinearLayout optionLayout) {
        maleLabel = new TextView(getContext());
        maleLabel.setText(R.string.male);
        maleLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
        maleLabel.setTextColor(Color.BLACK);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        optionLayout.addView(maleLabel, params);
    }

    /**
     * The button starts with empty text on the outlined background, which is the unselected look
     * that the female handler restores.
     */
    private void addMaleButton(LinearLayout optionLayout) {
        maleButton = new TextView(getContext());
        maleButton.setTypeface(ViewStyles.getIconTypeface());
        maleButton.setText("");
        maleButton.setGravity(Gravity.CENTER);
        maleButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
        maleButton.setTextColor(Color.WHITE);
        maleButton.setBackground(getUnSelectedDrawable());

        // Each click sets the selected look on this pair and the unselected look on the other
        // pair, so exactly one option looks chosen afterwards. Clicking the already selected
        // button runs the same steps and reports GENDER_MALE again.
        maleButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                maleButton.setBackground(getMaleSelectedDrawable());
                maleButton.setText("\ue634");
                maleLabel.setTypeface(Typeface.DEFAULT_BOLD);

                femaleButton.setBackground(getUnSelectedDrawable());
                femaleButton.setText("");
                femaleLabel.setTypeface(Typeface.DEFAULT);

                listener.onGenderSelected(UserAccountBean.GENDER_MALE);
            }
        });

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                Dimens.ICON_SIZE,
                Dimens.ICON_SIZE);
        params.leftMargin = Dimens.MARGIN_TINY;
        params.gravity = Gravity.CENTER_VERTICAL;
        optionLayout.addView(maleButton, params);

        // Only the male button is passed to expandTouchArea; the female button is not.
        DebounceUtils.expandTouchArea(maleButton, Dimens.SPACING_MEDIUM);
    }

    private void addFemaleLabel(LinearLayout optionLayout) {
        femaleLabel = new TextView(getContext());
        femaleLabel.setText(R.string.female);
        femaleLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
        femaleLabel.setTextColor(Color.BLACK);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // LABEL_MARGIN is the gap between the male button and the female label, which separates
        // the two pairs in the row.
        params.leftMargin = Dimens.LABEL_MARGIN;
        params.gravity = Gravity.CENTER_VERTICAL;
        optionLayout.addView(femaleLabel, params);
    }

    private void addFemaleButton(LinearLayout optionLayout) {
        femaleButton = new TextView(getContext());
        femaleButton.setTypeface(ViewStyles.getIconTypeface());
        femaleButton.setText("");
        femaleButton.setGravity(Gravity.CENTER);
        femaleButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
        femaleButton.setTextColor(Color.WHITE);
        femaleButton.setBackground(getUnSelectedDrawable());

        // Mirrors the male handler with the roles swapped, and reports GENDER_FEMALE on every
        // click, including repeated ones.
        femaleButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                femaleButton.setBackground(getFemaleSelectedDrawable());
                femaleButton.setText("\ue631");
                femaleLabel.setTypeface(Typeface.DEFAULT_BOLD);

                maleButton.setBackground(getUnSelectedDrawable());
                maleButton.setText("");
                maleLabel.setTypeface(Typeface.DEFAULT);

                listener.onGenderSelected(UserAccountBean.GENDER_FEMALE);
            }
        });

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                Dimens.ICON_SIZE,
                Dimens.ICON_SIZE);
        params.leftMargin = Dimens.MARGIN_TINY;
        params.gravity = Gravity.CENTER_VERTICAL;
        optionLayout.addView(femaleButton, params);
    }

    /**
     * This is the outline in the muted colour that the caption also uses. It is called both when
     * the buttons are built and in every click that deselects a button.
     */
    private Drawable getUnSelectedDrawable() {
        return ViewStyles.createStrokedRect(
                Dimens.SMALL_SIZE,
                Dimens.STROKE_WIDTH,
                Dimens.MUTED_COLOR);
    }

    /**
     * The start and end colours are the same, so the gradient draws as a solid MALE_COLOR fill.
     */
    private Drawable getMaleSelectedDrawable() {
        return ViewStyles.createColorGradient(
                new int[] {
                        Dimens.MALE_COLOR,
                        Dimens.MALE_COLOR,
                },
                Dimens.SMALL_SIZE);
    }

    /**
     * Same as the male drawable, with FEMALE_COLOR as the solid fill.
     */
    private Drawable getFemaleSelectedDrawable() {
        return ViewStyles.createColorGradient(
                new int[] {
                        Dimens.FEMALE_COLOR,
                        Dimens.FEMALE_COLOR,
                },
                Dimens.SMALL_SIZE);
    }

    /**
     * Receives UserAccountBean.GENDER_MALE or GENDER_FEMALE on each button click, whether it comes
     * from the user or from setGender.
     */
    public interface GenderListener {
        void onGenderSelected(int gender);
    }
}
