/*
 * Lays out the phone login form below the shared header: a country row, a row with the dial code
 * and phone input, and a login button. Country taps, every text change and login taps go to the
 * listener, with rapid repeat taps dropped by the debounce check. The presenter drives the view
 * back through setButtonActive, showCountry and hideKeyboard. Until showCountry is called, the
 * country row and dial code show fixed starting text and flag.
 */
package com.elverix.aajachat.business.login.landing;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.videomaker.utils.ui.DebounceUtils;
import com.uc.videomaker.utils.view.KeyboardUtils;
import com.elverix.aajachat.R;
import com.elverix.aajachat.business.login.LoginHeaderView;
import com.elverix.aajachat.common.dimen.Dimens;
import com.elverix.aajachat.common.country.model.CountryInfo;
import com.elverix.aajachat.common.ui.ViewStyles;

class LoginLandingView extends LoginHeaderView {

    interface LoginLandingListener {
        void onCountryClick();

        void onPhoneChanged(String value);

        void onLoginClick(String phone);
    }

    private LoginLandingListener listener;
    private TextView countryView;
    private TextView codeView;
    private EditText phoneInput;
    private TextView loginButton;

    LoginLandingView(Context context, LoginLandingListener listener) {
        super(context, "\ue622", R.string.login);
        this.listener = listener;
        initViews();
    }

    /**
     * Only the background colour changes; the click listener stays attached, so an
     * inactive-looking button still reports clicks.
     */
    void setButtonActive(boolean active) {
        loginButton.setBackgroundColor(active ? Dimens.BUTTON_ACTIVE_COLOR : Dimens.BUTTON_INACTIVE_COLOR);
    }

    void showCountry(CountryInfo countryInfo) {
        // The glyph appended after the name renders through the icon typeface this view was given
        // when created.
        countryView.setText(countryInfo.name + " " +"\ue623");
        Drawable drawable = getResources().getDrawable(countryInfo.flagResId);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // intrinsic size; left at zero, the flag would draw nothing.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        countryView.setCompoundDrawables(drawable, null, null, null);
        codeView.setText(countryInfo.dialCode);
    }

    void hideKeyboard() {
        KeyboardUtils.hideKeyboard(phoneInput, getContext());
    }

    /**
     * Rows are appended after the header in this order, which is also their order on screen.
     */
    private void initViews() {
        createCountryRow();
        createPhoneRow();
        createLoginButton();
    }

    private void createCountryRow() {
        LinearLayout countryLayout = new LinearLayout(getContext());
        countryLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams countryLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        countryLp.topMargin = Dimens.COUNTRY_TOP_MARGIN;
        countryLp.leftMargin = Dimens.PAGE_MARGIN;
        addView(countryLayout, countryLp);

        // Country label
        TextView countryLabel = new TextView(getContext());
        countryLabel.setText(R.string.country);
        countryLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        countryLabel.setTextColor(Color.BLACK);
        countryLayout.addView(countryLabel, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        // Country icon and text
        countryView = new TextView(getContext());
        countryView.setTypeface(ViewStyles.getIconTypeface());
        // Fixed starting text and flag shown before any pick; showCountry replaces both the text
        // and the drawable.
        countryView.setText("India"+ " " +"\ue623");
        countryView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        countryView.setTextColor(Color.BLACK);

        Drawable drawable = getResources().getDrawable(R.drawable.india);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        countryView.setCompoundDrawables(drawable, null, null, null);
        countryView.setCompoundDrawablePadding(Dimens.DRAWABLE_PADDING);
        countryView.setGravity(Gravity.CENTER_VERTICAL);
        countryView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap the debounce check reports as too soon after the previous one is ignored,
                // so the picker is not opened twice.
                if (DebounceUtils.isFastClick()) {
                    return;
                }
                listener.onCountryClick();
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = Dimens.LABEL_GAP;
        countryLayout.addView(countryView, params);
        DebounceUtils.expandTouchArea(countryView, Dimens.PAGE_MARGIN);
    }


    private void createPhoneRow() {
        LinearLayout phoneLayout = new LinearLayout(getContext());
        phoneLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams phoneLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Dimens.INPUT_HEIGHT);
        phoneLp.leftMargin = phoneLp.rightMargin = Dimens.PAGE_MARGIN;
        phoneLp.topMargin = Dimens.PHONE_TOP_MARGIN;
        addView(phoneLayout, phoneLp);

        codeView = new TextView(getContext());
        // Starting dial code, overwritten by showCountry with the picked country's code.
        codeView.setText("+91");
        codeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        codeView.setTextColor(Color.BLACK);
        codeView.setGravity(Gravity.CENTER);
        phoneLayout.addView(codeView, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

        phoneInput = new EditText(getContext());
        // Drops the default EditText background so the input blends into the row.
        phoneInput.setBackground(null);
        phoneInput.setHint(R.string.input_phone_number_hint);
        // The number input type brings up a numeric keypad; the validator still receives the raw
        // text.
        phoneInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        phoneInput.setHintTextColor(Dimens.HINT_COLOR);
        phoneInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        phoneInput.setGravity(Gravity.CENTER_VERTICAL);
        phoneInput.setTextColor(Color.BLACK);
        phoneInput.setTypeface(Typeface.DEFAULT_BOLD);
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Sends the full text after every edit, deletions down to an empty string
                // included, so the button colour follows the current contents.
                listener.onPhoneChanged(editable.toString());
            }
        });

        // In the horizontal row the code view wraps its content, so MATCH_PARENT here gives the
        // input the remaining width.
        LinearLayout.LayoutParams inputLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        inputLp.leftMargin = inputLp.rightMargin = Dimens.PAGE_MARGIN;
        phoneLayout.addView(phoneInput, inputLp);
    }

    private void createLoginButton() {
        loginButton = new TextView(getContext());
        loginButton.setBackgroundColor(Dimens.BUTTON_INACTIVE_COLOR);
        loginButton.setText(R.string.phone_login_hint);
        loginButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        loginButton.setTextColor(Color.WHITE);
        loginButton.setTypeface(Typeface.DEFAULT_BOLD);
        loginButton.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
        loginButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same debounce as the country row, so a double tap does not send two login
                // requests to the listener.
                if (DebounceUtils.isFastClick()) {
                    return;
                }
                listener.onLoginClick(phoneInput.getText().toString());
            }
        });
        LinearLayout.LayoutParams loginLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Dimens.BUTTON_HEIGHT);
        loginLp.leftMargin = loginLp.rightMargin = Dimens.PAGE_MARGIN;
        loginLp.topMargin = Dimens.ITEM_MARGIN;
        addView(loginButton, loginLp);
    }
}
