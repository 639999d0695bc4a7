/*
 * Gets a device-level dmp id and uploads the user profile to the server, retrying each failed
 * request up to five more times at five-second intervals. fetchDmpId() uses the value cached in
 * AppParams and calls the network only when that is empty, caching a successful response.
 * scheduleUpload() delays the first profile upload by five seconds. The two requests keep separate
 * retry counters, and only the dmp id result is stored.
 */
package com.elverix.aajachat.common.user.account;

import android.text.TextUtils;

import com.uc.videomaker.utils.codec.EncodeUtils;
import com.uc.videomaker.utils.thread.task.ThreadManager;
import com.elverix.aajachat.common.config.AppParams;
import com.elverix.aajachat.common.config.PathConfig;
import com.elverix.aajachat.common.http.ApiUrl;
import com.elverix.aajachat.common.http.HttpRequest;
import com.elverix.aajachat.common.http.MultipartParams;
import com.elverix.aajachat.common.http.RequestListener;
import com.elverix.aajachat.common.http.RequestParams;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

class AccountSyncer {

    /**
     * Holds whatever AppParams returned until a network fetch succeeds, so getDmpId() may give an
     * empty value while a request is still pending.
     */
    private String dmpId;

    /**
     * These counters persist across retries and are reset only by fetchDmpId() and
     * scheduleUpload().
     */
    private int dmpRetryCount = 0;
    private int modifyRetryCount = 0;

    String getDmpId() {
        return dmpId;
    }

    void fetchDmpId() {
        dmpId = AppParams.getDmpid();
        if (!TextUtils.isEmpty(dmpId)) {
            return;
        }
        // Resetting here gives each new fetch its full set of retries.
        dmpRetryCount = 0;
        requestDmpId();
    }

    private void requestDmpId() {
        new HttpRequest.Builder()
                .setMethod(1)
                .setUrl(ApiUrl.buildUrl("/gateway/v1/ucenter/getDmpId"))
                .setParams(buildDeviceParams())
                .setExtras(null)
                .setListener(new RequestListener() {
                    @Override
                    public void onSuccess(String content, int nextPage, Map<String, Object> extras) {
                        // The response body is stored as the id exactly as received.
                        dmpId = content;
                        AppParams.setDmpid(dmpId);
                    }

                    @Override
                    public void onError(int code, Exception e, Map<String, Object> extras) {
                        // The comparison uses the value before the increment, so counts 0 to 4
                        // pass. That allows five retries after the first failure, six attempts in
                        // all.
                        if (dmpRetryCount++ < 5) {
                            ThreadManager.postDelayed(2, new Runnable() {
                                @Override
                                public void run() {
                                    requestDmpId();
                                }
                            }, TimeUnit.SECONDS.toMillis(5));
                        }
                    }
                }).build().execute();
    }

    void scheduleUpload(UserAccountBean accountInfo) {
        modifyRetryCount = 0;
        ThreadManager.postDelayed(1, new Runnable() {
            @Override
            public void run() {
                // The bean's fields are read when the parameters are built at run time, so edits
                // made during the delay are included.
                uploadUserInfo(accountInfo);
            }
        }, TimeUnit.SECONDS.toMillis(5));
    }

    private RequestParams buildDeviceParams() {
        RequestParams params = new RequestParams();
        // The utdid is encoded before sending; the Android id is sent unchanged.
        params.put("utdid", EncodeUtils.encode(AppParams.getUtdid()));
        params.put("androidid", AppParams.getAndroidId());
        return params;
    }

    private void uploadUserInfo(UserAccountBean accountInfo) {
        new HttpRequest.Builder()
                .setMethod(1)
                .setUrl(ApiUrl.buildUrl("/v1/user/modifyuserinfo"))
                .setParams(buildUserInfoParams(accountInfo))
                .setExtras(null)
                .setListener(new RequestListener() {
                    @Override
                    public void onSuccess(String content, int nextPage, Map<String, Object> extras) {
                    }

                    @Override
                    public void onError(int code, Exception e, Map<String, Object> extras) {
                        // Each retry rebuilds the parameters from the same bean, so it sends the
                        // record's current values.
                        if (modifyRetryCount++ < 5) {
                            ThreadManager.postDelayed(1, new Runnable() {
                                @Override
                                public void run() {
                                    uploadUserInfo(accountInfo);
                                }
                            }, TimeUnit.SECONDS.toMillis(5));
                        }
                    }
                })
                .build()
                .execute();
    }

    private RequestParams buildUserInfoParams(UserAccountBean accountInfo) {
        // The uploaded avatar file always comes from PathConfig.getAvatarPath(), not from the
        // bean's mAvatar.
        RequestParams params = new MultipartParams("avatar",
                new File(PathConfig.getAvatarPath()), "image/png");
        // Integer fields are sent as decimal strings, so an unknown age goes as "-1". WhatsApp,
        // FaceBook and the new-user flag are not sent.
        params.put("app_uid", String.valueOf(accountInfo.mAppUid));
        params.put("user_id", String.valueOf(accountInfo.mUserId));
        params.put("phone", accountInfo.mPhoneNumber);
        params.put("nickname", accountInfo.mNickName);
        params.put("gender", String.valueOf(accountInfo.mGender));
        params.put("birthday", accountInfo.mBirthDay);
        params.put("age", String.valueOf(accountInfo.mAge));
        params.put("country", accountInfo.mCountry);
        params.put("email", accountInfo.mEmail);
        params.put("biography", accountInfo.mIntroduction);
        return params;
    }

}
