/*
 * Connects the verification model and view and acts as the listener for both; it also adds an SMS
 * receiver that fills the code input. start asks the model for a code and, for "+91" numbers, gets
 * SMS permission and registers the receiver. destroy marks the model destroyed and unregisters the
 * receiver. A submitted code is checked locally against the model's stored code before any login
 * request. A successful login saves the account, then either opens first-time profile setup or
 * closes the login pages.
 */
package com.elverix.aajachat.business.login.verify;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.text.TextUtils;
import android.view.View;

import com.uc.videomaker.utils.permission.PermissionCallback;
import com.uc.videomaker.utils.permission.PermissionConstants;
import com.uc.videomaker.utils.permission.PermissionChecker;
import com.uc.videomaker.utils.permission.PermissionManager;
import com.uc.videomaker.widget.toast.ToastUtils;
import com.elverix.aajachat.base.BasePage;
import com.elverix.aajachat.business.login.LoginPagesCloser;
import com.elverix.aajachat.common.config.AppParams;
import com.elverix.aajachat.common.dialog.DialogBuilder;
import com.elverix.aajachat.common.dialog.DialogFactory;
import com.elverix.aajachat.common.navigation.ActivityNavigator;
import com.elverix.aajachat.common.user.account.AccountManager2;
import com.elverix.aajachat.common.user.account.UserAccountBean;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class LoginVerifyPresenter extends BasePage implements LoginVerifyModel.Callback2, LoginVerifyView.ViewListener {

    private LoginVerifyView view;
    private LoginVerifyModel model;
    private SmsCodeReceiver smsReceiver;
    private String phoneNumber;
    private String countryCode;

    LoginVerifyPresenter(Context context, String countryCode, String phoneNumber) {
        super(context);
        this.countryCode = countryCode;
        this.phoneNumber = phoneNumber;
        model = new LoginVerifyModel(this);
        view = new LoginVerifyView(context, phoneNumber, this);
    }

    @Override
    public void start() {
        // Cleared first so send results and delayed deliveries started by this call reach the
        // presenter.
        model.setDestroyed(false);
        onResendRequested();
        requestSmsPermission();
        ToastUtils.show(context, "request sms code");
    }

    @Override
    public void pause() {
        view.hideKeyboard();
    }

    @Override
    public void destroy() {
        model.setDestroyed(true);
        unregisterSmsReceiver();
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void onSubmitCode(final String code) {
        // A mismatch only shows a toast; no request is sent.
        if (model.checkCode(code)) {
            model.login(countryCode, phoneNumber);
        } else {
            ToastUtils.show(context, "sms code is wrong");
        }
    }

    @Override
    public void onResendRequested() {
        model.requestCode(countryCode, phoneNumber);
    }

    @Override
    public boolean isBusy() {
        return model.isRequesting();
    }

    @Override
    public void onCodeReceived(final String code) {
        // The dialog appears when debug is on or the country code is not a substring of "+91"; its
        // click listener copies the code into the input. For "+91" in release builds, the SMS
        // receiver fills the input instead.
        if (AppParams.debug || !"+91".contains(countryCode)) {
            Dialog dialog = DialogFactory.createDialog(context);
            DialogFactory.setContent(dialog, DialogBuilder.buildMessageContent(dialog, code, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    view.setCode(code);
                }

            }));
            dialog.show();
        }
    }

    @Override
    public void onLoginSuccess(UserAccountBean data) {
        // The account is stored before either navigation branch runs.
        AccountManager2.getInstance().setAccountInfo(data).save();
        if (data.mIsNewUser == UserAccountBean.NEW_USER) {
            ActivityNavigator.openInfoFirst(context);
        } else {
            LoginPagesCloser.closeLoginPages();
        }
    }

    @Override
    public void onSendCodeFailed(String message) {

    }

    @Override
    public void onLoginFailed(String message) {
        ToastUtils.show(context, message);
    }

    private void requestSmsPermission() {
        // Only "+91" numbers use the SMS receiver; other country codes get the dialog from
        // onCodeReceived.
        if(!countryCode.equals("+91")) return ;

        if (!PermissionChecker.hasSmsPermission(context)) {
            // Casts the context, so the presenter needs an Activity context here; the receiver is
            // registered only after permission is granted.
            PermissionManager.getInstance().request((Activity) context, PermissionConstants.SMS, new PermissionCallback() {

                @Override
                public void onGranted() {
                    registerSmsReceiver();
                }

                @Override
                public void onDenied(String[] permissions) {

                }

            });
        } else {
            registerSmsReceiver();
        }
    }

    private void unregisterSmsReceiver() {
        // Stays null when no receiver was registered, for a country code other than "+91" or
        // denied permission.
        if (smsReceiver != null) {
            context.unregisterReceiver(smsReceiver);
        }
    }

    private void registerSmsReceiver() {
        smsReceiver = new SmsCodeReceiver();
        IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        // High priority so this receiver is ordered early among SMS_RECEIVED receivers.
        filter.setPriority(1000);
        context.registerReceiver(smsReceiver, filter);
    }

    // Fills the code input with the first number found in an incoming SMS.
    private class SmsCodeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) {
                Bundle bundle = intent.getExtras();
                // "pdus" holds the raw message parts, one byte array per part.
                Object[] objects = (Object[]) bundle.get("pdus");
                // Stops at the first part that contains digits; later parts are ignored.
                for (Object object : objects) {
                    SmsMessage message = SmsMessage.createFromPdu((byte[]) object);
                    String code = extractCode(message.getDisplayMessageBody());
                    if (!TextUtils.isEmpty(code)) {
                        view.setCode(code);
                        return;
                    }
                }
            }
        }

        private String extractCode(String message) {
            // Returns the first run of digits, so "code 4821, valid 5 min" gives "4821"; text with
            // no digits gives "", which onReceive skips.
            Matcher matcher = Pattern.compile("[0-9]+").matcher(message);
            if (matcher.find()) {
                return matcher.group(0);
            }
            return "";
        }

    }

}
