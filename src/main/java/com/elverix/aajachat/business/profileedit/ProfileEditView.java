/*
 * Builds the profile edit form in code. A title bar sits above a scroll view that holds avatar,
 * name, gender, birthday, location, WhatsApp, Facebook, email and introduction rows, in that
 * order. Each row is filled from the current AccountManager2 account info when it is built, and
 * edits flow back to the ProfileEditCallback given to the constructor. Text fields, the avatar and
 * the gender selector report to that callback directly. The birthday row opens a date picker
 * itself, and the location row starts a chooser whose result comes back through the hosting
 * activity.
 */
package com.elverix.aajachat.business.profileedit;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.elverix.aajachat.R;
import com.elverix.aajachat.business.login.InputFieldView;
import com.elverix.aajachat.business.login.LabeledValueView;
import com.elverix.aajachat.business.login.infofirst.AvatarView;
import com.elverix.aajachat.business.login.infofirst.GenderSelector;
import com.elverix.aajachat.common.navigation.ActivityNavigator;
import com.elverix.aajachat.common.res.Dimens;
import com.elverix.aajachat.common.ui.TitleBarView;
import com.elverix.aajachat.common.user.account.AccountManager2;
import com.elverix.aajachat.common.user.account.UserAccountBean;

import java.util.Calendar;

public class ProfileEditView extends LinearLayout {
    /**
     * Passed to the child widgets as their listener, so it is set before init builds them.
     */
    private ProfileEditCallback presenter;

    private AvatarView avatarView;

    /**
     * Kept as a field so that setCountry can update the row after init has run.
     */
    private LabeledValueView countryPicker;

    public ProfileEditView(Context context, ProfileEditCallback presenter) {
        super(context);
        this.presenter = presenter;
        init();
    }

    void setCountry(String countryName) {
        countryPicker.setValue(countryName);
    }

    void refreshAvatar() {
        avatarView.refreshAvatar();
    }

    /**
     * The order of these calls sets the on-screen order of the rows, from top to bottom.
     */
    private void init() {
        setOrientation(VERTICAL);
        addTitleBar();
        LinearLayout container = createScrollContainer();
        addAvatarRow(container);
        addNameRow(container);
        addGenderRow(container);
        addBirthdayRow(container);
        addLocationRow(container);
        addWhatsAppRow(container);
        addFacebookRow(container);
        addEmailRow(container);
        addIntroductionRow(container);
    }

    private void addTitleBar() {
        TitleBarView title = new TitleBarView(getContext());
        title.setTitleText(getResources().getString(R.string.edit));
        addView(title, LayoutParams.MATCH_PARENT, Dimens.TITLE_BAR_HEIGHT);
    }

    /**
     * The scroll view goes below the title bar, and rows are added to the returned vertical
     * container, so the form scrolls while the title bar stays fixed.
     */
    private LinearLayout createScrollContainer() {
        ScrollView scrollView = new ScrollView(getContext());
        scrollView.setBackgroundColor(Color.WHITE);
        addView(scrollView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        LinearLayout container = new LinearLayout(getContext());
        container.setOrientation(VERTICAL);
        scrollView.addView(container, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        return container;
    }

    private void addAvatarRow(LinearLayout container) {
        avatarView = new AvatarView(getContext(), presenter);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(AvatarView.AVATAR_SIZE, AvatarView.AVATAR_SIZE);
        lp.topMargin = Dimens.ITEM_SPACING;
        lp.leftMargin = Dimens.ITEM_SPACING;
        container.addView(avatarView, lp);
        // Loads the current avatar when the row is built. The same call runs again when a crop
        // finishes.
        avatarView.refreshAvatar();
    }

    private void addNameRow(LinearLayout container) {
        // The second string id is the one handed back in onValueChanged, so it must match a case
        // in the presenter's switch.
        final InputFieldView nameField = new InputFieldView(getContext(), R.string.name_hint, R.string.enter_name_hint,
                presenter);
        nameField.setSingleLineMode();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Dimens.ROW_HEIGHT);
        lp.topMargin = Dimens.ITEM_SPACING;
        container.addView(nameField, lp);
        nameField.setText(AccountManager2.getInstance().getAccountInfo().mNickName);
    }

    private void addGenderRow(LinearLayout container) {
        GenderSelector genderSelector = new GenderSelector(getContext(), presenter);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = Dimens.ITEM_SPACING;
        container.addView(genderSelector, lp);
        // For GENDER_NONE no gender is selected, and the selector keeps its default state.
        if (AccountManager2.getInstance().getAccountInfo().mGender != UserAccountBean.GENDER_NONE) {
            genderSelector.setGender(AccountManager2.getInstance().getAccountInfo().mGender);
        }
    }

    private void addBirthdayRow(LinearLayout container) {
        final LabeledValueView birthdayRow = new LabeledValueView(getContext(), R.string.birthday,
                R.string.input_birthday_hint);
        birthdayRow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The calendar is read when the row is tapped. The dialog opens on the current
                // date, and the same calendar supplies the current year for the age.
                final Calendar calendar = Calendar.getInstance();
                DatePickerDialog dialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        // The picker's month is zero-based, hence the +1. For example, day 5,
                        // month 2 and year Y give "5-3-Y".
                        String dateStr = String.valueOf(day) + "-" + (month + 1) + "-" + year;
                        birthdayRow.setValue(dateStr);
                        // The age is only the difference in years, with no month or day check. A
                        // birth year ten below the current year gives 10, even if that birthday
                        // has not come yet this year.
                        presenter.setBirthday(dateStr, calendar.get(Calendar.YEAR) - year);
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
            }
        });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Dimens.ROW_HEIGHT);
        lp.topMargin = Dimens.ITEM_SPACING;
        container.addView(birthdayRow, lp);
        // Shows the stored birthday, which is also the presenter's starting value.
        birthdayRow.setValue(AccountManager2.getInstance().getAccountInfo().mBirthDay);
    }

    private void addLocationRow(LinearLayout container) {
        countryPicker = new LabeledValueView(getContext(), R.string.location, R.string.input_location_hint);
        countryPicker.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 3 must match the country branch of the activity's onActivityResult.
                // The cast needs the view to have been created with an Activity context.
                ActivityNavigator.openLocationChoose((Activity) getContext(), 3);
            }
        });
        LinearLayout.LayoutParams countryPickerLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Dimens.ROW_HEIGHT);
        countryPickerLp.topMargin = Dimens.ITEM_SPACING;
        container.addView(countryPicker, countryPickerLp);
        countryPicker.setValue(AccountManager2.getInstance().getAccountInfo().mCountry);
    }

    private void addWhatsAppRow(LinearLayout container) {
        final InputFieldView whatsApp = new InputFieldView(getContext(), R.string.whatsapp, R.string.input_whatsapp_hint, presenter);
        whatsApp.setSingleLineMode();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Dimens.ROW_HEIGHT);
        lp.topMargin = Dimens.ITEM_SPACING;
        container.addView(whatsApp, lp);
        UserAccountBean bean = AccountManager2.getInstance().getAccountInfo();
        // An empty WhatsApp value falls back to the phone number for display. The presenter's own
        // whatsApp value starts from mWhatsApp alone, so this fallback reaches it only through
        // onValueChanged.
        String text = !TextUtils.isEmpty(bean.mWhatsApp) ? bean.mWhatsApp : bean.mPhoneNumber;
        whatsApp.setText(text);
    }

    private void addFacebookRow(LinearLayout container) {
        final InputFieldView fb = new InputFieldView(getContext(), R.string.facebook,
                R.string.input_facebook_hint, presenter);
        fb.setSingleLineMode();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Dimens.ROW_HEIGHT);
        lp.topMargin = Dimens.ITEM_SPACING;
        container.addView(fb, lp);
        fb.setText(AccountManager2.getInstance().getAccountInfo().mFaceBook);
    }

    private void addEmailRow(LinearLayout container) {
        final InputFieldView email = new InputFieldView(getContext(), R.string.email, R.string.input_email_hint,
                presenter);
        email.setSingleLineMode();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Dimens.ROW_HEIGHT);
        lp.topMargin = Dimens.ITEM_SPACING;
        container.addView(email, lp);
        email.setText(AccountManager2.getInstance().getAccountInfo().mEmail);
    }

    private void addIntroductionRow(LinearLayout container) {
        final InputFieldView introduction = new InputFieldView(getContext(), R.string.introduction,
                R.string.input_introduction_hint, presenter);
        // Unlike the other fields, this one is not single-line and its height wraps its content,
        // so it can grow. The bottom margin leaves space under the last row.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = Dimens.ITEM_SPACING;
        lp.bottomMargin = Dimens.PAGE_BOTTOM_MARGIN;
        container.addView(introduction, lp);
        introduction.setText(AccountManager2.getInstance().getAccountInfo().mIntroduction);
    }

    /**
     * Joins the listener interfaces of the text field, avatar and gender widgets, so one object
     * can be passed to all of them, and adds the birthday report that this view makes itself.
     */
    interface ProfileEditCallback extends InputFieldView.ValueChangeListener, AvatarView.AvatarClickListener, GenderSelector.GenderListener {
        void setBirthday(String dateStr, int age);
    }
}
