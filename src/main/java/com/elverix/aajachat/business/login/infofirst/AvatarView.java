/*
 * Shows the user's avatar as a round image with a white badge and an accent-coloured icon drawn
 * over its bottom-end corner, and reports taps on the whole frame to an AvatarClickListener. The
 * children are added in the order image, badge, icon, so each one is drawn on top of the one
 * before it. refreshAvatar reloads the picture from PathConfig's avatar path and shows the default
 * drawable when no file exists there.
 */
package com.elverix.aajachat.business.login.infofirst;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.uc.videomaker.utils.file.FileUtils;
import com.uc.videomaker.utils.ui.DebounceUtils;
import com.uc.videomaker.widget.image.CircleImageView;
import com.elverix.aajachat.R;
import com.elverix.aajachat.common.config.PathConfig;
import com.elverix.aajachat.common.res.Dimens;
import com.elverix.aajachat.common.ui.ViewStyles;

public class AvatarView extends FrameLayout {

    /**
     * Public so that ProfileForm can size this view with it and InfoFirstActivity can pass it as
     * the crop size, keeping the cropped image and the view the same size.
     */
    public static final int AVATAR_SIZE = Dimens.AVATAR_SIZE;

    private AvatarClickListener listener;

    private CircleImageView avatarImage;

    public AvatarView(Context context, AvatarClickListener listener) {
        super(context);
        this.listener = listener;
        setupViews();
    }

    /**
     * The same path is read on every call, so Glide's memory and disk caches are skipped;
     * otherwise an earlier decode of a file at that path could be shown instead of the new one.
     */
    public void refreshAvatar() {
        if (FileUtils.exists(PathConfig.getAvatarPath())) {
            Glide.with(getContext())
                    .load(PathConfig.getAvatarPath())
                    .placeholder(R.drawable.default_avatar)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(avatarImage);
        } else {
            // With no file the image falls back to the default drawable that addAvatarImage also
            // sets, so a missing avatar looks the same as the initial state.
            avatarImage.setImageResource(R.drawable.default_avatar);
        }
    }

    private void setupViews() {
        addAvatarImage();
        addEditBadge();
        addCameraIcon();

        // The listener is on the frame itself, so taps on the image and the two overlays all lead
        // to the same onAvatarClicked call.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When DebounceUtils reports a fast click, the tap is dropped, so a quick double
                // tap reaches the listener once.
                if (DebounceUtils.isFastClick()) {
                    return;
                }
                listener.onAvatarClicked();
            }
        });
    }

    private void addAvatarImage() {
        avatarImage = new CircleImageView(getContext());
        avatarImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        avatarImage.setOval(true);
        avatarImage.setImageResource(R.drawable.default_avatar);
        // MATCH_PARENT for both width and height, so the image fills the frame.
        addView(avatarImage, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    }

    /**
     * The badge is a white rounded square of OVERLAY_SIZE pinned to the bottom-end corner with no
     * margin, and it sits under the camera icon added next.
     */
    private void addEditBadge() {
        View editBadge = new View(getContext());
        editBadge.setBackground(
                ViewStyles.createColorGradient(
                        new int[] {
                                Color.WHITE,
                                Color.WHITE,
                        },
                        Dimens.OVERLAY_RADIUS));

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                Dimens.OVERLAY_SIZE,
                Dimens.OVERLAY_SIZE);
        params.gravity = Gravity.END | Gravity.BOTTOM;
        addView(editBadge, params);
    }

    /**
     * The icon is a BADGE_SIZE square in the icon typeface, pinned bottom-end like the badge but
     * inset by MARGIN_SMALL on the bottom and right, so it sits inside the badge's corner.
     */
    private void addCameraIcon() {
        TextView cameraIcon = new TextView(getContext());
        cameraIcon.setBackground(
                ViewStyles.createColorGradient(
                        new int[] {
                                Dimens.ACCENT_COLOR,
                                Dimens.ACCENT_COLOR,
                        },
                        Dimens.BADGE_RADIUS));

        cameraIcon.setGravity(Gravity.CENTER);
        cameraIcon.setTypeface(ViewStyles.getIconTypeface());
        cameraIcon.setText("\ue63f");
        cameraIcon.setTextSize(
                TypedValue.COMPLEX_UNIT_DIP,
                24.0f);
        cameraIcon.setTextColor(Color.WHITE);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                Dimens.BADGE_SIZE,
                Dimens.BADGE_SIZE);
        params.gravity = Gravity.END | Gravity.BOTTOM;
        params.bottomMargin = Dimens.MARGIN_SMALL;
        params.rightMargin = Dimens.MARGIN_SMALL;
        addView(cameraIcon, params);

        DebounceUtils.expandTouchArea(cameraIcon,
                Dimens.ICON_SIZE);
    }

    /**
     * Receives clicks on the avatar.
     */
    public interface AvatarClickListener {
        void onAvatarClicked();
    }
}
