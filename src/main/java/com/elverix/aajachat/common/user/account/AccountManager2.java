/*
 * Keeps one in-memory user account record for the whole process, loads it from a JSON file and
 * writes changes back through a queued background task. load() must run first, because it creates
 * the syncer that getDmpId() reads; it also replaces the default record with the file contents
 * and, when a phone number is present, hands the record to the syncer for upload. The setters
 * change the shared record and return the singleton for chaining, but nothing reaches disk until
 * save() is called.
 */
package com.elverix.aajachat.common.user.account;

import android.text.TextUtils;

import com.uc.videomaker.utils.file.FileUtils;
import com.uc.videomaker.utils.json.JsonUtils;
import com.uc.videomaker.utils.prefs.PrefsUtils;
import com.uc.videomaker.utils.thread.task.ThreadManager;
import com.elverix.aajachat.base.AajaChatApplication;
import com.elverix.aajachat.common.config.PathConfig;

public class AccountManager2 {

    private AccountSyncer syncer;
    /**
     * Starts as a default bean so that the setters and isProfileComplete() work before load(); a
     * non-empty account file replaces it.
     */
    private UserAccountBean accountInfo = new UserAccountBean();

    /**
     * The JVM initialises this holder class once, on the first getInstance() call, so the single
     * instance is created lazily and without explicit locking.
     */
    private static final class InstanceHolder {
        private static AccountManager2 instance = new AccountManager2();
    }

    private AccountManager2() {
    }

    public static AccountManager2 getInstance() {
        return InstanceHolder.instance;
    }

    public void load() {
        syncer = new AccountSyncer();
        syncer.fetchDmpId();

        String infoJson = FileUtils.readString(getAccountFilePath());
        if (!TextUtils.isEmpty(infoJson)) {
            accountInfo = JsonUtils.fromJson(infoJson, UserAccountBean.class);
        }
        // The syncer receives this bean object itself. Setter changes made to it during the upload
        // delay are sent, but an object later swapped in by setAccountInfo() is not.
        if (isLoggedIn()) {
            syncer.scheduleUpload(accountInfo);
        }
    }

    public boolean isLoggedIn() {
        // Being logged in means only that the phone number is non-empty, so clear() logs the user
        // out.
        return accountInfo != null && !TextUtils.isEmpty(accountInfo.mPhoneNumber);
    }

    public void clear() {
        // Avatar, WhatsApp, FaceBook, app_uid, user_id and the new-user flag are left as they are.
        setPhoneNumber("")
                .setNickName("")
                .setGender(UserAccountBean.GENDER_NONE)
                .setBirthDay("")
                .setAge(UserAccountBean.AGE_NONE)
                .setCountry("")
                .setEmail("")
                .setIntroduction("");
        save();
    }

    public boolean isProfileComplete() {
        // The avatar counts if it starts with "http" or names an existing local file; the default
        // avatar path passes only once that file exists.
        if (TextUtils.isEmpty(accountInfo.mAvatar) || (!accountInfo.mAvatar.startsWith("http") && !FileUtils.exists(accountInfo.mAvatar))) {
            return false;
        }
        if (TextUtils.isEmpty(accountInfo.mNickName)) {
            return false;
        }
        // Age, email, introduction and phone are not required for a complete profile.
        if (accountInfo.mGender == UserAccountBean.GENDER_NONE) {
            return false;
        }
        if (TextUtils.isEmpty(accountInfo.mBirthDay)) {
            return false;
        }
        if (TextUtils.isEmpty(accountInfo.mCountry)) {
            return false;
        }
        return true;
    }

    //--------------------------------以下为获取UserAccountBean-------------------------------

    public String getDmpId() {
        // syncer is null until load() has run.
        return syncer.getDmpId();
    }

    public UserAccountBean getAccountInfo() {
        return accountInfo;
    }

    public String getDefaultNickName() {
        String key = "default_user_nick_name";
        String value = PrefsUtils.getString(AajaChatApplication.getAppContext(), key, "");
        if (TextUtils.isEmpty(value)) {
            // The name keeps the last six digits of the clock, with no zero padding; a millisecond
            // time ending in 123456 gives "Guest123456". It is stored so later calls return the
            // same name.
            value = "Guest" + System.currentTimeMillis() % 1000000;
            PrefsUtils.putString(AajaChatApplication.getAppContext(), key, value);
            return value;
        }
        return value;
    }

    //------------------------------以下为设置UserAccountBean----------------------------------

    public AccountManager2 setAccountInfo(UserAccountBean info) {
        // A null argument keeps the current record. Nothing is saved here.
        if (info != null) {
            accountInfo = info;
        }
        return getInstance();
    }

    private AccountManager2 setPhoneNumber(String phoneNumber) {
        accountInfo.mPhoneNumber = phoneNumber;
        return getInstance();
    }

    public AccountManager2 setNickName(String nickName) {
        accountInfo.mNickName = nickName;
        return getInstance();
    }

    public AccountManager2 setGender(int gender) {
        accountInfo.mGender = gender;
        return getInstance();
    }

    public AccountManager2 setBirthDay(String birthDay) {
        accountInfo.mBirthDay = birthDay;
        return getInstance();
    }

    public AccountManager2 setAge(int age) {
        accountInfo.mAge = age;
        return getInstance();
    }

    public AccountManager2 setCountry(String country) {
        accountInfo.mCountry = country;
        return getInstance();
    }

    public AccountManager2 setWhatsApp(String whatsApp) {
        accountInfo.mWhatsApp = whatsApp;
        return getInstance();
    }

    public AccountManager2 setFaceBook(String faceBook) {
        accountInfo.mFaceBook = faceBook;
        return getInstance();
    }

    public AccountManager2 setEmail(String email) {
        accountInfo.mEmail = email;
        return getInstance();
    }

    public AccountManager2 setIntroduction(String introduction) {
        accountInfo.mIntroduction = introduction;
        return getInstance();
    }

    /**
     * The task serialises accountInfo when it runs, not when save() is called, so changes made in
     * between are written too.
     */
    public void save() {
        // Drop a pending write so only the latest state is stored
        ThreadManager.remove(saveTask);
        ThreadManager.post(1, saveTask);
    }

    private String getAccountFilePath() {
        return PathConfig.getAccountDir() + "account_info.json";
    }

    /**
     * A single shared task instance is what lets remove() find and drop a queued copy.
     */
    private Runnable saveTask = new Runnable() {
        @Override
        public void run() {
            String accountStr = JsonUtils.toJson(accountInfo);
            FileUtils.writeString(getAccountFilePath(), accountStr);
        }
    };

}
