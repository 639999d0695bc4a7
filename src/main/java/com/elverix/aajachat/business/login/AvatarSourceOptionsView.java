/*
 * Fills a dialog with a grey title and two icon-font options for changing the avatar: choose from
 * the album, or take a photo. Each option dismisses the given dialog first, then calls
 * ActivityNavigator on the hosting Activity. The photo option checks the camera permission first.
 * If the permission is missing, it requests it and starts capture only in the granted callback.
 * The view's context must be an Activity, because every click casts it.
 */
package com.elverix.aajachat.business.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.videomaker.utils.permission.PermissionCallback;
import com.uc.videomaker.utils.permission.PermissionChecker;
import com.uc.videomaker.utils.permission.PermissionConstants;
import com.uc.videomaker.utils.permission.PermissionManager;
import com.elverix.aajachat.R;
import com.elverix.aajachat.common.navigation.ActivityNavigator;
import com.elverix.aajachat.common.style.Dimens;
import com.elverix.aajachat.common.ui.ViewStyles;

/**
 * 头像编辑弹框view
 */
class AvatarSourceOptionsView extends LinearLayout {

    /**
     * The dialog is held only by the two click listeners, which close it.
     */
    AvatarSourceOptionsView(Context context, Dialog dialog) {
        super(context);
        setupViews(dialog);
    }

    private void setupViews(Dialog dialog) {
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        // The call order sets the top-to-bottom order: title, album, then camera.
        addTitleView();
        addAlbumOption(dialog);
        addCameraOption(dialog);
    }

    private void addTitleView() {
        TextView titleView = new TextView(getContext());
        titleView.setText(R.string.avatar_update_dialog_title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        titleView.setTextColor(Dimens.COLOR_TEXT_SECONDARY);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        // The title and both options share this row height and the same side margins.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, Dimens.BAR_HEIGHT);
        lp.leftMargin = lp.rightMargin = Dimens.SPACE_MEDIUM;
        addView(titleView, lp);
    }

    private void addAlbumOption(final Dialog dialog) {
        TextView albumSource = new TextView(getContext());
        // The icon typeface draws the leading escape as a glyph; the spaces separate it from the
        // label.
        albumSource.setTypeface(ViewStyles.getIconTypeface());
        albumSource.setText("\ue640    Choose from album");
        albumSource.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        albumSource.setTextColor(Dimens.COLOR_TEXT_OPTION);
        albumSource.setGravity(Gravity.CENTER_VERTICAL);
        albumSource.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before navigating, so it closes even if the navigation
                // then fails.
                dialog.dismiss();
                ActivityNavigator.pickImage((Activity) getContext());
            }
        });
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, Dimens.BAR_HEIGHT);
        lp.leftMargin = lp.rightMargin = Dimens.SPACE_MEDIUM;
        addView(albumSource, lp);
    }

    private void addCameraOption(final Dialog dialog) {
        TextView cameraSource = new TextView(getContext());
        cameraSource.setTypeface(ViewStyles.getIconTypeface());
        cameraSource.setText("\ue63f    Take a photo");
        cameraSource.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        cameraSource.setTextColor(Dimens.COLOR_TEXT_OPTION);
        cameraSource.setGravity(Gravity.CENTER_VERTICAL);
        cameraSource.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // With the permission already granted, capture starts at once without a request.
                if (PermissionChecker.hasPermissions(getContext(), PermissionConstants.CAMERA)) {
                    ActivityNavigator.captureImage((Activity) getContext());
                } else {
                    // The request completes later through the callback. The dialog is already
                    // dismissed by then, and capture starts only in onGranted.
                    PermissionManager.getInstance().request((Activity) getContext(),
                            PermissionConstants.CAMERA, new PermissionCallback() {
                                @Override
                                public void onGranted() {
                                    ActivityNavigator.captureImage((Activity) getContext());
                                }

                                @Override
                                public void onDenied(String[] permissions) {
                                }
                            });
                }
            }
        });
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, Dimens.BAR_HEIGHT);
        lp.leftMargin = lp.rightMargin = Dimens.SPACE_MEDIUM;
        addView(cameraSource, lp);
    }
}
