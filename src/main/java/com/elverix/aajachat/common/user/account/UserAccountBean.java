/*
 * Plain account record that is serialised to and from the account JSON file and whose fields feed
 * the profile upload. Each JsonField name gives the JSON key, and the initial values are what a
 * missing file or a cleared field leaves.
 */
package com.elverix.aajachat.common.user.account;

import android.support.annotation.Keep;

import com.uc.videomaker.utils.json.JsonField;
import com.elverix.aajachat.common.config.PathConfig;

/**
 * Keeps the class and its members from being stripped or renamed by code shrinking, so the
 * reflection-based JSON mapping still finds the fields.
 */
@Keep
public class UserAccountBean {

    /**
     * Values for mIsNewUser, which starts as INVALID_USER until a value is loaded or set.
     */
    public static final int INVALID_USER = -1;
    public static final int OLD_USER = 0;
    public static final int NEW_USER = 1;

    public static final int GENDER_NONE = 0; // 未知
    public static final int GENDER_MALE = 1; // 男
    public static final int GENDER_FEMALE = 2; // 女

    public static final int AGE_NONE = -1; // 未知

    @JsonField(name = "app_uid")
    public int mAppUid;

    @JsonField(name = "user_id")
    public int mUserId;

    @JsonField(name = "phone")
    public String mPhoneNumber = ""; // 电话号码

    @JsonField(name = "whatsapp_no")
    public String mWhatsApp = ""; // WhatsApp账号

    @JsonField(name = "facebook_no")
    public String mFaceBook = ""; // FaceBook账号

    @JsonField(name = "avatar")
    public String mAvatar = PathConfig.getAvatarPath(); // 头像存储路径

    @JsonField(name = "nickname")
    public String mNickName = ""; // 昵称

    @JsonField(name = "gender")
    public int mGender = GENDER_NONE; // 性别

    @JsonField(name = "birthday")
    public String mBirthDay = ""; // 出生日期

    @JsonField(name = "age")
    public int mAge = AGE_NONE; // 年龄

    @JsonField(name = "country")
    public String mCountry = ""; // 国家

    @JsonField(name = "email")
    public String mEmail = ""; // 邮箱

    @JsonField(name = "biography")
    public String mIntroduction = ""; // 个人简介

    @JsonField(name = "is_new_user")
    public int mIsNewUser = INVALID_USER; // 是否是新用户

}
