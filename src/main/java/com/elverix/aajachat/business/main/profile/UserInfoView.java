/*
 * Shows the user's header on the profile page, using absolutely positioned children inside a
 * FrameLayout. A framed round avatar, nickname and intro are placed by margins, and an info row
 * holds badge, country and gender/age texts. The views are built once in init. bind must run
 * afterwards to fill them from AccountManager2's account info and the avatar file at PathConfig's
 * path, and each call overwrites what the previous one set.
 */
package com.elverix.aajachat.business.main.profile;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.uc.videomaker.widget.image.CircleImageView;
import com.elverix.aajachat.R;
import com.elverix.aajachat.common.config.PathConfig;
import com.elverix.aajachat.common.dimen.Dimens;
import com.elverix.aajachat.common.ui.ViewStyles;
import com.elverix.aajachat.common.user.account.AccountManager2;
import com.elverix.aajachat.common.user.account.UserAccountBean;

/**
 * 我的页面，用户个人信息
 */

class UserInfoView extends FrameLayout {

    private CircleImageView avatar;
    private TextView nickname;
    private TextView badge;
    private TextView country;
    private TextView genderAge;
    private TextView intro;

    UserInfoView(Context context) {
        super(context);
        init();
    }

    /**
     * Glide skips both its memory and disk caches, so every bind re-reads the file at the avatar
     * path and a replaced image at the same path shows up.
     */
    void bind() {
        // 通过Glide将头像呈现到CircleImageView上
        Glide.with(getContext())
                .load(PathConfig.getAvatarPath())
                .placeholder(R.drawable.default_avatar)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(avatar);
        UserAccountBean bean = AccountManager2.getInstance().getAccountInfo();
        // An empty nickname falls back to the default nickname supplied by AccountManager2.
        nickname.setText(TextUtils.isEmpty(bean.mNickName) ? AccountManager2.getInstance().getDefaultNickName() : bean.mNickName);
        // The badge text view is built in init but bind always hides it.
        badge.setVisibility(GONE);
        country.setVisibility(TextUtils.isEmpty(bean.mCountry) ? GONE : VISIBLE);
        // Visibility is set first and tested here, so the country text is written only when
        // mCountry is non-empty. Otherwise it keeps its previous text while hidden.
        if (country.getVisibility() == VISIBLE) {
            country.setTypeface(ViewStyles.getIconTypeface());
            country.setText("\ue636" + bean.mCountry);
        }
        String info = "";
        // A male user aged 25 gets the male glyph followed by "25". GENDER_NONE with age 0 leaves
        // info empty, and the view is hidden. An age of 0 or below is omitted, while the gender
        // glyph can still appear alone.
        if (bean.mGender != UserAccountBean.GENDER_NONE) info += (bean.mGender == UserAccountBean.GENDER_MALE ? "\ue634" : "\ue631");
        if (bean.mAge > 0) info += bean.mAge;
        genderAge.setVisibility(TextUtils.isEmpty(info) ? GONE : VISIBLE);
        genderAge.setText(info);
        intro.setText(bean.mIntroduction);
    }

    /**
     * The info row must exist before the badge, country and gender/age views, since each is added
     * into it. Their add order fixes their left-to-right order.
     */
    private void init() {
        setBackgroundColor(Dimens.USER_INFO_BACKGROUND_COLOR);
        addAvatar();
        addNickname();
        LinearLayout layout = addInfoRow();
        addBadge(layout);
        addCountry(layout);
        addGenderAge(layout);
        addIntro();
    }

    private void addAvatar() {
        View whiteFrame = new View(getContext());
        whiteFrame.setBackground(ViewStyles.createStrokedRect(Dimens.AVATAR_FRAME_RADIUS, Dimens.AVATAR_BORDER_WIDTH, Color.WHITE));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(Dimens.AVATAR_FRAME_SIZE, Dimens.AVATAR_FRAME_SIZE);
        params.leftMargin = Dimens.PAGE_MARGIN;
        addView(whiteFrame, params);

        // Added after the white frame so it draws on top, inset by the border width from the
        // frame's left and top.
        avatar = new CircleImageView(getContext());
        avatar.setOval(true);
        avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        avatar.setImageResource(R.drawable.default_avatar);
        params = new FrameLayout.LayoutParams(Dimens.AVATAR_SIZE, Dimens.AVATAR_SIZE);
        params.leftMargin = Dimens.PAGE_MARGIN + Dimens.AVATAR_BORDER_WIDTH;
        params.topMargin = Dimens.AVATAR_BORDER_WIDTH;
        addView(avatar, params);
    }

    private void addNickname() {
        nickname = new TextView(getContext());
        nickname.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
        nickname.setTextColor(Color.WHITE);
        nickname.setTypeface(Typeface.DEFAULT_BOLD);
        nickname.setSingleLine();
        nickname.setEllipsize(TextUtils.TruncateAt.END);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = Dimens.NICKNAME_LEFT_MARGIN;
        params.topMargin = Dimens.BADGE_SIZE;
        addView(nickname, params);
    }

    /**
     * Shares the nickname's left margin, so the row lines up under the nickname.
     */
    private LinearLayout addInfoRow() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, Dimens.INFO_ROW_HEIGHT);
        params.leftMargin = Dimens.NICKNAME_LEFT_MARGIN;
        params.topMargin = Dimens.INFO_ROW_TOP_MARGIN;
        params.rightMargin = Dimens.PAGE_MARGIN;
        addView(layout, params);
        return layout;
    }

    private void addBadge(LinearLayout layout) {
        badge = new TextView(getContext());
        badge.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        badge.setTextColor(Dimens.INFO_TEXT_COLOR);
        badge.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        params.rightMargin = Dimens.INFO_SPACING;
        layout.addView(badge, params);
    }

    private void addCountry(LinearLayout layout) {
        country = new TextView(getContext());
        country.setTypeface(ViewStyles.getIconTypeface());
        country.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        country.setTextColor(Dimens.INFO_TEXT_COLOR);
        country.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        params.rightMargin = Dimens.INFO_SPACING;
        layout.addView(country, params);
    }

    private void addGenderAge(LinearLayout layout) {
        genderAge = new TextView(getContext());
        genderAge.setTypeface(ViewStyles.getIconTypeface());
        genderAge.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        genderAge.setTextColor(Dimens.INFO_TEXT_COLOR);
        genderAge.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // As the last child of the row it gets no right spacing, unlike the badge and country
        // views.
        layout.addView(genderAge, params);
    }

    private void addIntro() {
        intro = new TextView(getContext());
        intro.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        intro.setTextColor(Dimens.INFO_TEXT_COLOR);
        intro.setMaxLines(3);
        intro.setEllipsize(TextUtils.TruncateAt.END);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = params.rightMargin = Dimens.PAGE_MARGIN;
        // Anchored to the bottom of this view, whose height is fixed by ProfileLayout, so the
        // intro sits a fixed distance above the bottom edge. It shows at most three lines, with an
        // ellipsis at the end.
        params.gravity = Gravity.BOTTOM;
        params.bottomMargin = Dimens.INTRO_BOTTOM_MARGIN;
        addView(intro, params);
    }
}
