/*
 * Builds the profile form under the shared header: a birthday row that opens a date picker, a
 * location row that opens the country chooser, an email input and a done button. Input goes out
 * through the single callback, which receives date picks as a formatted date with an age in full
 * years. The callback is also handed to the email field as its change listener and to the done
 * button as its action listener. The presenter pushes state back through showCountry and
 * enableDoneButton. The email row can prefill itself from the device's first Google account once
 * account permission is granted.
 */
package com.elverix.aajachat.business.login.infosecond;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import com.uc.videomaker.utils.permission.PermissionCallback;
import com.uc.videomaker.utils.permission.PermissionChecker;
import com.uc.videomaker.utils.permission.PermissionConstants;
import com.uc.videomaker.utils.permission.PermissionManager;
import com.elverix.aajachat.R;
import com.elverix.aajachat.business.login.InputFieldView;
import com.elverix.aajachat.business.login.LabeledValueView;
import com.elverix.aajachat.business.login.LoginActionButton;
import com.elverix.aajachat.business.login.LoginHeaderView;
import com.elverix.aajachat.common.dimen.Dimens;
import com.elverix.aajachat.common.navigation.ActivityNavigator;

import java.util.Calendar;

class InfoSecondView extends LoginHeaderView {

    interface InfoSecondCallback extends InputFieldView.ValueChangeListener, LoginActionButton.ActionListener {
        void onBirthdaySet(String date, int age);
    }

    private InfoSecondCallback mCallback;
    private LabeledValueView mLocationView;
    private LoginActionButton mDoneBtn;

    /**
     * Cleared on the first tap of the email row, so the permission request and prefill are
     * attempted at most once per view, whether permission is granted or denied.
     */
    private boolean mEmailClickable = true;

    InfoSecondView(Context context, String icon, int title, InfoSecondCallback callback) {
        super(context, icon, title);
        mCallback = callback;
        initViews();
    }

    void enableDoneButton() {
        mDoneBtn.enableButton();
    }

    void showCountry(String country) {
        mLocationView.setValue(country);
    }

    private void initViews() {
        createBirthdayField();
        createLocationField();
        createEmailField();
        createDoneButton();
    }

    private void createBirthdayField() {
        final LabeledValueView birthdayField = new LabeledValueView(getContext(), R.string.birthday, R.string.input_birthday_hint);
        birthdayField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Captured when the row is tapped; it opens the picker on today's date and is also
                // the reference for the age worked out below.
                final Calendar today = Calendar.getInstance();
                DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                        // The picker's month is zero-based, hence the +1, and no part is
                        // zero-padded, so day 7 of month index 0 gives "7-1-" followed by the
                        // year.
                        String birthday = dayOfMonth+"-"+(month+1)+"-"+year;
                        birthdayField.setValue(birthday);
                        // Full years: one less while this year's birthday is still to come.
                        int age = today.get(Calendar.YEAR) - year;
                        // Example: today is month index 5 day 10, and the pick is month index 5
                        // day 20 of a year 30 back, so 30 drops to 29 because that birthday has
                        // not come yet this year. A later date in the current year gives -1.
                        if (month > today.get(Calendar.MONTH) || (month == today.get(Calendar.MONTH) && dayOfMonth > today.get(Calendar.DATE))) {
                            age--;
                        }
                        mCallback.onBirthdaySet(birthday, age);
                    }
                }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DATE));
                datePickerDialog.setCancelable(true);
                datePickerDialog.setCanceledOnTouchOutside(true);
                datePickerDialog.show();
            }
        });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Dimens.ITEM_HEIGHT);
        lp.topMargin = Dimens.PAGE_MARGIN;
        addView(birthdayField, lp);
    }

    private void createLocationField() {
        mLocationView = new LabeledValueView(getContext(), R.string.location, R.string.input_location_hint);
        mLocationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 3 must match the value InfoSecondActivity checks in
                // onActivityResult; the cast needs the view to be built with an Activity context.
                ActivityNavigator.openLocationChoose((Activity) getContext(), 3);
            }
        });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Dimens.ITEM_HEIGHT);
        lp.topMargin = Dimens.ITEM_MARGIN;
        addView(mLocationView, lp);
    }

    private void createEmailField() {
        final InputFieldView emailField = new InputFieldView(getContext(), R.string.email, R.string.input_email_hint, mCallback);
        emailField.setSingleLineMode();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Dimens.ITEM_HEIGHT);
        lp.topMargin = Dimens.ITEM_MARGIN;
        addView(emailField, lp);

        emailField.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mEmailClickable) {
                    return;
                }
                mEmailClickable = false;
                requestEmailPermission(emailField);
            }
        });
    }

    private void createDoneButton() {
        mDoneBtn = new LoginActionButton(getContext(), R.string.done_upper, mCallback);
        // Zero height with weight 1 lets the button take whatever height is left below the other
        // rows.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
        lp.weight = 1f;
        addView(mDoneBtn, lp);
    }

    private void requestEmailPermission(final InputFieldView emailField) {
        if (PermissionChecker.hasPermissions(getContext(), PermissionConstants.ACCOUNT_PERMISSIONS)) {
            fillEmailFromAccount(emailField);
            return;
        }
        PermissionManager.getInstance().request((Activity) getContext(), PermissionConstants.ACCOUNT_PERMISSIONS,
                new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        fillEmailFromAccount(emailField);
                    }

                    @Override
                    public void onDenied(String[] deniedPermissions) {
                    }
                });
    }

    private void fillEmailFromAccount(final InputFieldView emailField) {
        // "com.google" is the Google account type; with several accounts the first one returned is
        // used, and with none the field is set to an empty string.
        Account[] accounts = AccountManager.get(getContext()).getAccountsByType("com.google");
        Account account = null;
        if (accounts.length > 0) {
            account = accounts[0];
        }
        String email = (account == null) ? "" : account.name;
        emailField.setText(email);
    }
}
