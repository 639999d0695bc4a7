/*
 * Handles the server side of verification: it requests an SMS code, retries failed sends, keeps
 * the code the server returned, checks user input against it and submits the login. All results go
 * back through Callback2. requestCode must run before checkCode gives a useful answer.
 * setDestroyed(true) stops pending send results and delayed code deliveries from reaching the
 * callback. The phone is always sent as the country code without its first character, a hyphen,
 * then the number.
 */
package com.elverix.aajachat.business.login.verify;

import android.text.TextUtils;
import android.util.Log;

import com.uc.videomaker.utils.json.JsonUtils;
import com.uc.videomaker.utils.thread.task.ThreadManager;
import com.elverix.aajachat.common.config.AppParams;
import com.elverix.aajachat.common.http.ApiUrl;
import com.elverix.aajachat.common.http.HttpRequest;
import com.elverix.aajachat.common.http.RequestListener;
import com.elverix.aajachat.common.http.RequestParams;
import com.elverix.aajachat.common.user.account.AccountManager2;
import com.elverix.aajachat.common.user.account.UserAccountBean;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

class LoginVerifyModel {

    /**
     * Shortest time, 10 000 ms, between sending the code request and handing the code to the
     * callback.
     */
    private static final long MIN_CODE_DELAY_MILLIS = TimeUnit.SECONDS.toMillis(10);
    /**
     * Replaced by each parsed send response; checkCode compares input with it and login sends it
     * as "verify_code".
     */
    private String verifyCode = "0000";
    private Callback2 callback;
    private boolean destroyed = false;
    /**
     * Retries used in the current requestCode round; only requestCode resets it.
     */
    private int retryCount = 0;
    /**
     * Set by requestCode and not by retries, so the delivery delay counts from the first attempt.
     */
    private long sendTimeMillis;
    /**
     * True from the start of login until its success or error callback; the view reads it through
     * isBusy.
     */
    private boolean requesting = false;

    LoginVerifyModel(Callback2 callback) {
        this.callback = callback;
    }

    void setDestroyed(boolean destroyed) {
        this.destroyed = destroyed;
    }

    boolean isRequesting() {
        return requesting;
    }

    void login(String countryCode ,String phoneNumber) {
        // Set before the request is built, so a Next tap while the call is in flight is dropped by
        // the view.
        requesting = true;
        new HttpRequest.Builder()
            .setUrl(ApiUrl.buildUrl("/v1/user/login"))
            .setParams(buildLoginParams(countryCode, phoneNumber))
            .setMethod(1)
            .setExtras(null)
            .setListener(new RequestListener() {

                @Override
                public void onSuccess(String response, int nextPage, Map<String, Object> extras) {
                    requesting = false;
                    UserAccountBean data = JsonUtils.fromJson(response, UserAccountBean.class);
                    callback.onLoginSuccess(data);
                }

                @Override
                public void onError(int code, Exception e, Map<String, Object> extras) {
                    requesting = false;
                    callback.onLoginFailed(e.getMessage());
                }

            })
            .build()
            .execute();
    }

    private RequestParams buildLoginParams(String countryCode ,String phoneNumber) {
        RequestParams params = new RequestParams();
        // Example: country code "+91" and number "12345" give "91-12345".
        params.put("phone", countryCode.substring(1) + "-" + phoneNumber);
        params.put("verify_code", verifyCode);
        String dmpId = AccountManager2.getInstance().getDmpId();
        // Falls back to AppParams.getUtdid() when the account manager has no dmp id.
        params.put("dmp_id", TextUtils.isEmpty(dmpId) ? AppParams.getUtdid() : dmpId);
        return params;
    }

    boolean checkCode(String code) {
        // An empty stored code never matches, so an empty or missing "verify_code" rejects every
        // input, including empty input.
        return !TextUtils.isEmpty(verifyCode) && verifyCode.equals(code);
    }

    void requestCode(String countryCode ,String phoneNumber) {
        // Starts a fresh round, with up to three new retries and a new 10-second minimum measured
        // from now.
        sendTimeMillis = System.currentTimeMillis();
        retryCount = 0;
        sendSms(countryCode ,phoneNumber);
    }

    private void sendSms(final String countryCode ,final String phoneNumber) {
        new HttpRequest.Builder()
            .setUrl(ApiUrl.buildUrl("/v1/user/sendverifycode"))
            .setParams(buildSmsParams(countryCode ,phoneNumber))
            .setMethod(1)
            .setExtras(null)
            .setListener(new RequestListener() {

                @Override
                public void onSuccess(String response, int nextPage, Map<String, Object> extras) {
                    if (AppParams.debug) {
                        Log.d("LoginVerifyModel", "sms response " + response);
                    }
                    // After destroy the response is dropped: no code is stored and no retry is
                    // scheduled.
                    if (destroyed) {
                        return;
                    }
                    try {
                        JSONObject json = new JSONObject(response);
                        // optString gives "" when the field is absent, which makes checkCode
                        // reject everything; only unparsable JSON leads to a retry.
                        verifyCode = json.optString("verify_code");
                        scheduleCodeCallback(sendTimeMillis);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        retrySendCode(countryCode ,phoneNumber, e);
                    }
                }

                @Override
                public void onError(int code, Exception e, Map<String, Object> extras) {
                    if (AppParams.debug) {
                        Log.d("LoginVerifyModel", "sms response " + e.getMessage());
                    }
                    if (destroyed) {
                        return;
                    }
                    retrySendCode(countryCode ,phoneNumber, e);
                }

            })
            .build()
            .execute();
    }

    private RequestParams buildSmsParams(String countryCode ,String phoneNumber) {
        String number = countryCode.substring(1) + "-" + phoneNumber;
        RequestParams params = new RequestParams();
        params.put("phone", number);
        return params;
    }

    // Delivers the code no earlier than MIN_CODE_DELAY_MILLIS after the request was sent, unless
    // the page is destroyed by then.
    private void scheduleCodeCallback(long sendTimeMillis) {
        // Example: a response 4 s after sending gives 10000 − 4000 = 6000 ms; one after 12 s gives
        // 0.
        long delay = System.currentTimeMillis() - sendTimeMillis > MIN_CODE_DELAY_MILLIS ? 0 : MIN_CODE_DELAY_MILLIS - (System.currentTimeMillis() - sendTimeMillis);
        ThreadManager.postDelayed(2, new Runnable() {

            @Override
            public void run() {
                // Checked again because the page may be destroyed while the delay runs.
                if (destroyed) {
                    return;
                }
                callback.onCodeReceived(verifyCode);
            }

        }, delay);
    }

    private void retrySendCode(final String countryCode ,final String phoneNumber, Exception e) {
        // Post-increment lets counts 0, 1 and 2 pass, so there are at most three retries 3 s
        // apart; the fourth failure reports the last exception's message.
        if (retryCount++ < 3) {
            ThreadManager.postDelayed(2, new Runnable() {

                @Override
                public void run() {
                    // Retries re-enter sendSms without touching sendTimeMillis or retryCount.
                    sendSms(countryCode ,phoneNumber);
                }

            }, TimeUnit.SECONDS.toMillis(3));
        } else {
            callback.onSendCodeFailed(e.getMessage());
        }
    }

    interface Callback2 {
        void onCodeReceived(String code);
        void onLoginSuccess(UserAccountBean data);
        void onSendCodeFailed(String message);
        void onLoginFailed(String message);
    }

}
