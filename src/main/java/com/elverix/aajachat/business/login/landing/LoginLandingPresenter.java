/*
 * Holds the selected country, starting from DefaultCountry. It uses that country's phone validator
 * twice: to colour the login button as the number is typed, and to check the number again on
 * login. A valid number opens verification with the dial code; an invalid one shows a toast.
 */
package com.elverix.aajachat.business.login.landing;

import android.content.Context;
import android.view.View;

import com.uc.videomaker.widget.toast.ToastUtils;
import com.elverix.aajachat.R;
import com.elverix.aajachat.base.BasePage;
import com.elverix.aajachat.common.country.CountryPicker;
import com.elverix.aajachat.common.country.model.CountryInfo;
import com.elverix.aajachat.common.country.model.DefaultCountry;
import com.elverix.aajachat.common.navigation.ActivityNavigator;

class LoginLandingPresenter extends BasePage implements LoginLandingView.LoginLandingListener {

    private LoginLandingView view;
    private CountryInfo country = new DefaultCountry();

    LoginLandingPresenter(Context context) {
        super(context);
        view = new LoginLandingView(context, this);
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Hides the keyboard on pause so it is not left open when the page goes away.
     */
    @Override
    public void onPause() {
        super.onPause();
        view.hideKeyboard();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void onPhoneChanged(String value) {
        view.setButtonActive(country.phoneValidator.isValid(value));
    }

    @Override
    public void onLoginClick(String phone) {
        // Checked again because the view only changes the button's colour, so clicks reach this
        // method even while the number is invalid.
        if (country.phoneValidator.isValid(phone)) {
            ActivityNavigator.openLoginVerify(activity, country.dialCode, phone);
        } else {
            ToastUtils.show(activity, R.string.phone_number_invalid);
        }
    }

    @Override
    public void onCountryClick() {
        CountryPicker.show(activity, new CountryPicker.OnPickListener() {

            @Override
            public void onPicked(CountryInfo countryInfo) {
                // Stored before the view is updated so that later validation, and the dial code
                // passed to verification, use the picked country.
                country = countryInfo;
                view.showCountry(country);
            }
        });
    }
}
