package com.elverix.aajachat.common.bean;

import android.support.annotation.Keep;

import com.uc.videomaker.utils.json.JsonField;

import java.io.Serializable;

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
     * links compare equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof GroupBean)) {
            return false;
        }

        GroupBean src = (GroupBean) obj;

        return mGroupCover.equals(src.mGroupCover)
                && mGroupName.equals(src.mGroupName)
                && mCountry.equals(src.mCountry)
                && mInviteLink1.equals(src.mInviteLink1)
                && mInviteLink2.equals(src.mInviteLink2)
                && mInviteLink3.equals(src.mInviteLink3);
    }
}
