/*
 * Models one chat group parsed from JSON through the JsonField keys on each field. Instances are
 * Serializable and compare by value over the cover, name, country and three invite links.
 */
package com.elverix.aajachat.common.bean;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.uc.videomaker.utils.json.JsonField;

import java.io.Serializable;
import java.util.Arrays;

@Keep
public class GroupBean implements Serializable {

    public static final int NORMAL = 0; //chat가 정상인 경우
    public static final int ADULT = 1; // 성인용인 경우

    @JsonField(name = "thumbnail")
    public String mGroupCover;

    @JsonField(name = "chat_name")
    public String mGroupName;

    @JsonField(name = "chat_id")
    public String mChatId;

    @JsonField(name = "country")
    public String mCountry;

    @JsonField(name = "is_adult")
    public int mIsAdult;

    @JsonField(name = "chat_link_1")
    public String mInviteLink1;

    @JsonField(name = "chat_link_2")
    public String mInviteLink2;

    @JsonField(name = "chat_link_3")
    public String mInviteLink3;

    /**
     * Equality ignores mChatId and mIsAdult. Two groups with the same cover, name, country and
     * links compare equal; a field missing on both sides counts as equal.
     */
    @Override
    public boolean equals(Object obj) {
        // A null argument fails the instanceof test, so equals(null) returns false.
        if (!(obj instanceof GroupBean)) {
            return false;
        }

        GroupBean src = (GroupBean) obj;

        return TextUtils.equals(mGroupCover, src.mGroupCover)
                && TextUtils.equals(mGroupName, src.mGroupName)
                && TextUtils.equals(mCountry, src.mCountry)
                && TextUtils.equals(mInviteLink1, src.mInviteLink1)
                && TextUtils.equals(mInviteLink2, src.mInviteLink2)
                && TextUtils.equals(mInviteLink3, src.mInviteLink3);
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, so groups that are equal get the same
        // hash; Arrays.hashCode accepts null entries.
        return Arrays.hashCode(new Object[]{mGroupCover, mGroupName, mCountry, mInviteLink1, mInviteLink2, mInviteLink3});
    }
}
