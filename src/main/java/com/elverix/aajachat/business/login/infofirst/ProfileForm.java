/*
 * Builds the profile form under a LoginHeaderView header: the avatar, the name input, the gender
 * selector and the next button, in that order. One ProfileListener is handed to all four children,
 * so a single object receives avatar taps, name changes, gender picks and the next action. The
 * form keeps the button and the avatar view so that callers can switch the button on and off and
 * reload the picture.
 */
package com.elverix.aajachat.business.login.infofirst;

import android.content.Context;
import android.widget.LinearLayout;

import com.elverix.aajachat.R;
import com.elverix.aajachat.business.login.InputFieldView;
import com.elverix.aajachat.business.login.LoginActionButton;
import com.elverix.aajachat.business.login.LoginHeaderView;
import com.elverix.aajachat.common.res.Dimens;

class ProfileForm extends LoginHeaderView {

    private LoginActionButton nextButton;
    private AvatarView avatarView;

    private ProfileListener listener;

    /**
     * The listener is stored before addViews because each child receives it when it is built;
     * swapping these two lines would give every child a null listener.
     */
    public ProfileForm(Context context, ProfileListener listener) {
        super(context,
                "\ue622",
                R.string.edit_profile);
        this.listener = listener;

        addViews();
    }

    /**
     * Used together with disableNextButton to keep the button in step with whether the name and
     * gender are both filled in.
     */
    void enableNextButton() {
        nextButton.enableButton();
    }

    void disableNextButton() {
        nextButton.disableButton();
    }

    void refreshAvatar() {
        avatarView.refreshAvatar();
    }

    /**
     * The call order fixes the order of the children, and the next button comes last, so it takes
     * the space left below the other three.
     */
    private void addViews() {
        addAvatar();
        addNameInput();
        addGenderSelector();
        addNextButton();
    }

    private void addAvatar() {
        avatarView = new AvatarView(getContext(), listener);

        LinearLayout.LayoutParams avatarLayoutParams = new LinearLayout.LayoutParams(
                AvatarView.AVATAR_SIZE,
                AvatarView.AVATAR_SIZE);
        avatarLayoutParams.topMargin = Dimens.SPACING_MEDIUM;
        avatarLayoutParams.leftMargin = Dimens.SPACING_MEDIUM;
        addView(avatarView, avatarLayoutParams);
    }

    private void addNameInput() {
        InputFieldView editText = new InputFieldView(getContext(),
                R.string.name_hint,
                R.string.enter_name_hint,
                listener);
        editText.setSingleLineMode();

        LinearLayout.LayoutParams nameLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                Dimens.NAME_INPUT_HEIGHT);
        nameLayoutParams.topMargin = Dimens.FORM_SPACING;
        addView(editText, nameLayoutParams);
    }

    private void addGenderSelector() {
        GenderSelector genderSelector = new GenderSelector(getContext(), listener);

        LinearLayout.LayoutParams genderLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        genderLayoutParams.topMargin = Dimens.FORM_SPACING;
        addView(genderSelector, genderLayoutParams);
    }

    private void addNextButton() {
        nextButton = new LoginActionButton(getContext(),
                R.string.next_upper,
                listener);

        // A height of 0 with weight 1 sizes the button from the space the other children leave,
        // instead of from its own content.
        LinearLayout.LayoutParams nextButtonLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                0);
        nextButtonLayoutParams.weight = 1.0f;
        addView(nextButton, nextButtonLayoutParams);
    }

    /**
     * Joins the four child listener interfaces into one, so that a single implementation can be
     * passed to the input field, the button, the avatar and the gender selector.
     */
    interface ProfileListener extends InputFieldView.ValueChangeListener,
            LoginActionButton.ActionListener,
            AvatarView.AvatarClickListener,
            GenderSelector.GenderListener {

    }
}
