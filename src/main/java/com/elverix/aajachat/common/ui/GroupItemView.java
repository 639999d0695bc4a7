/*
 * Builds one group row entirely in code: a circular cover, the group name, an invite button and a
 * more button laid out left to right, with a thin divider laid over the bottom edge. The
 * constructor builds the child views once. bind then fills them from a GroupBean and installs
 * click listeners for that bean, and setActionVisibility shows or hides the buttons and the
 * divider. The more button opens a popup with two entries: invite, which shares the group, and
 * shortcut. The shortcut entry asks for permissions, loads the cover as a bitmap on a background
 * task, creates a shortcut from it and shows a success or failure toast.
 */
package com.elverix.aajachat.common.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.uc.videomaker.utils.thread.task.BackgroundTask;
import com.uc.videomaker.utils.thread.task.TaskCallback;
import com.uc.videomaker.utils.permission.PermissionCallback;
import com.uc.videomaker.utils.permission.PermissionConstants;
import com.uc.videomaker.utils.permission.PermissionManager;
import com.uc.videomaker.utils.ui.DebounceUtils;
import com.uc.videomaker.widget.image.CircleImageView;
import com.uc.videomaker.widget.toast.ToastUtils;
import com.elverix.aajachat.R;
import com.elverix.aajachat.common.bean.GroupBean;
import com.elverix.aajachat.common.navigation.GroupChatLauncher;
import com.elverix.aajachat.common.res.Dimens;
import com.elverix.aajachat.common.share.ShareHelper;
import com.elverix.aajachat.common.shortcut.ShortcutCreator;

public class GroupItemView extends FrameLayout {
    private CircleImageView avatarView;
    private TextView nameView;
    /**
     * Besides taking clicks, this view is the anchor that showMenu drops the popup below, so it
     * must be built before any menu is shown.
     */
    private TextView moreButton;
    private TextView inviteButton;
    private View divider;
    /**
     * Holds the popup most recently shown. Each showMenu call builds a new one and overwrites this
     * field, and the menu entries dismiss whatever it holds when they are clicked.
     */
    private PopupWindow menuPopup;

    public GroupItemView(Context context) {
        super(context);
        // Runs during construction so that every child field is non-null before bind or
        // setActionVisibility can be called.
        initViews();
    }

    /**
     * Each bind replaces the click listeners, so a reused row always acts on the bean it was last
     * bound to.
     */
    public void bind(final GroupBean bean) {
        // Glide loads the cover asynchronously into the avatar and shows the default group cover
        // while the request runs.
        Glide.with(getContext())
                .load(bean.mGroupCover)
                .placeholder(R.drawable.default_group_cover)
                .into(avatarView);
        nameView.setText(bean.mGroupName);

        // A click on the row opens the group chat. The invite and more buttons handle their own
        // clicks, so those never reach this listener.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                GroupChatLauncher.launch(getContext(), bean);
            }
        });
        moreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each bind creates a new listener, so the popup is always built for the bean
                // bound most recently.
                showMenu(bean);
            }
        });
        inviteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareHelper.shareGroup(getContext(), bean);
            }
        });
    }

    public void setActionVisibility(boolean showInvite, boolean showMore, boolean showDivider) {
        // GONE, not INVISIBLE, so a hidden button takes no room, and the weighted name view widens
        // into the space it frees.
        inviteButton.setVisibility(showInvite ? VISIBLE : GONE);
        moreButton.setVisibility(showMore ? VISIBLE : GONE);
        divider.setVisibility(showDivider ? VISIBLE : GONE);
    }

    private void initViews() {
        // The row is added before the divider, so the divider comes later in the FrameLayout's
        // child order and draws on top of the row.
        buildLayout();
        addDivider();
    }

    private void buildLayout() {
        // createRow attaches the row to this view first; the children are then added in the order
        // they appear from left to right.
        LinearLayout rowLayout = createRow();
        addAvatar(rowLayout);
        addName(rowLayout);
        addInviteButton(rowLayout);
        addMoreButton(rowLayout);
    }

    private void addDivider() {
        divider = new View(getContext());
        divider.setBackgroundColor(Dimens.colorAccent);
        // The divider spans the full width and is Dimens.smallSize tall. With gravity BOTTOM it
        // overlays the row's bottom edge instead of adding height, and the left margin indents it
        // from the start.
        LayoutParams params =
                new LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        Dimens.smallSize);
        params.gravity = Gravity.BOTTOM;
        params.leftMargin = Dimens.dividerMarginStart;
        addView(divider, params);
    }

    private LinearLayout createRow() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        // The row fills the FrameLayout in both directions, so the row's height is whatever height
        // the parent gives this view.
        addView(layout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        return layout;
    }

    private void addAvatar(LinearLayout layout) {
        avatarView = new CircleImageView(getContext());
        avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Together with CENTER_CROP, this fills the square avatarSize box with the cover and clips
        // it to a circle.
        avatarView.setOval(true);

        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(
                        Dimens.avatarSize,
                        Dimens.avatarSize);
        params.gravity = Gravity.CENTER_VERTICAL;
        params.leftMargin = Dimens.marginNormal;
        layout.addView(avatarView, params);
    }

    private void addName(LinearLayout layout) {
        nameView = new TextView(getContext());
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        nameView.setTextColor(Color.BLACK);
        nameView.setGravity(Gravity.CENTER_VERTICAL);
        nameView.setMaxLines(2);

        // Width 0 with weight 1 gives the name all the width left after the fixed-size avatar and
        // buttons. A long name therefore wraps, up to two lines, instead of pushing the buttons
        // out of the row.
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(
                        0,
                        LinearLayout.LayoutParams.MATCH_PARENT);
        params.weight = 1;
        params.leftMargin = Dimens.marginNormal;
        layout.addView(nameView, params);
    }

    private void addInviteButton(LinearLayout layout) {
        inviteButton = new TextView(getContext());
        // The text set below is a single glyph, and it only renders as intended with the icon
        // typeface from ViewStyles.
        inviteButton.setTypeface(ViewStyles.getIconTypeface());
        inviteButton.setText("\ue626");
        inviteButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        inviteButton.setTextColor(Color.WHITE);
        inviteButton.setGravity(Gravity.CENTER);

        // Both gradient colours are the same, so the background draws as a solid colorSecondary
        // rounded rectangle with corner radius smallGap.
        inviteButton.setBackground(ViewStyles.createColorGradient(new int[]{Dimens.colorSecondary, Dimens.colorSecondary},
                Dimens.smallGap));

        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(
                        Dimens.buttonSize,
                        Dimens.buttonSize);
        params.gravity = Gravity.CENTER_VERTICAL;
        params.leftMargin = Dimens.smallGap;
        layout.addView(inviteButton, params);
    }

    private void addMoreButton(LinearLayout layout) {
        moreButton = new TextView(getContext());
        moreButton.setTypeface(ViewStyles.getIconTypeface());
        moreButton.setText("\ue627");
        moreButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
        moreButton.setTextColor(Dimens.colorIcon);
        moreButton.setGravity(Gravity.CENTER);

        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(
                        Dimens.buttonSize,
                        Dimens.buttonSize);
        params.gravity = Gravity.CENTER_VERTICAL;
        // The larger left margin separates this button from the invite button. The right margin
        // keeps it clear of the row's end.
        params.leftMargin = Dimens.marginLarge;
        params.rightMargin = Dimens.marginNormal;
        layout.addView(moreButton, params);

        DebounceUtils.expandTouchArea(moreButton, Dimens.marginNormal);
    }

    private void showMenu(final GroupBean bean) {
        ViewGroup content = createMenuLayout(bean);
        // A new popup is built on every call. It sizes itself to the menu content.
        menuPopup = new PopupWindow(content, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The transparent window background lets only the menu layout's own white background show.
        menuPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // PopupWindow.setElevation exists only from API 21 (LOLLIPOP), hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            menuPopup.setElevation(Dimens.smallSize);
        }
        // A focusable popup receives key events, so the back key closes it before reaching the
        // activity.
        menuPopup.setFocusable(true);
        menuPopup.setOutsideTouchable(false);
        // The popup drops below the more button, level with its left edge, and is shifted down by
        // popupOffsetY.
        menuPopup.showAsDropDown(moreButton, 0, Dimens.popupOffsetY);
    }

    private ViewGroup createMenuLayout(final GroupBean bean) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setBackground(new ColorDrawable(Color.WHITE));
        // ViewCompat.setElevation does nothing below API 21, so no version check is needed here.
        ViewCompat.setElevation(layout, Dimens.popupRadius);
        layout.setOrientation(LinearLayout.VERTICAL);

        TextView invite = new TextView(getContext());
        invite.setText(R.string.group_item_pop_invite);
        invite.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        invite.setTextColor(Color.BLACK);
        invite.setGravity(Gravity.CENTER_VERTICAL);
        invite.setPadding(Dimens.marginNormal, Dimens.paddingVertical,
                Dimens.marginNormal, Dimens.paddingVertical);
        layout.addView(invite, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        invite.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // menuPopup is already set to this popup when the entry is clicked, because
                // showMenu assigns the field right after this layout is built. Dismissing first
                // keeps the menu from staying open over the share flow.
                menuPopup.dismiss();
                ShareHelper.shareGroup(getContext(), bean);
            }
        });

        TextView shortcut = new TextView(getContext());
        shortcut.setText(R.string.group_item_pop_shortcut);
        shortcut.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        shortcut.setTextColor(Color.BLACK);
        shortcut.setGravity(Gravity.CENTER);
        shortcut.setPadding(Dimens.marginNormal, Dimens.paddingVertical,
                Dimens.marginNormal, Dimens.marginNormal);
        layout.addView(shortcut, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        shortcut.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                menuPopup.dismiss();
                // The cast requires the row's context to be an Activity; with any other context it
                // throws ClassCastException before permissions are requested.
                PermissionManager.getInstance()
                        .request((Activity) getContext(), PermissionConstants.DEFAULT_PERMISSIONS, new PermissionCallback() {
                            @Override
                            public void onGranted() {
                                // 创建桌面快捷方式
                                BackgroundTask<Bitmap> loadBitmap = new BackgroundTask<Bitmap>() {
                                    @Override
                                    protected Bitmap doInBackground() {
                                        try {
                                            // Requests a square bitmap of shortcutIconSize on each
                                            // side. Any exception from the load or the wait falls
                                            // through to the null return.
                                            return Glide.with(GroupItemView.this.getContext())
                                                    .asBitmap()
                                                    .load(bean.mGroupCover)
                                                    .submit(Dimens.shortcutIconSize, Dimens.shortcutIconSize)
                                                    .get();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        return null;
                                    }
                                };

                                // The callback receives the bitmap, or null if loading failed, and
                                // passes it to createShortcut. Its boolean result chooses between
                                // the success and failure toast strings.
                                BackgroundTask.create(loadBitmap).setCallback(new TaskCallback<Bitmap>() {
                                    @Override
                                    public void onResult(Bitmap bitmap) {
                                        boolean success = ShortcutCreator.createShortcut(bean, bitmap);
                                        ToastUtils.show(GroupItemView.this.getContext(),
                                                success ? R.string.shortcut_create_success : R.string.shortcut_create_fail);
                                    }
                                }).build().start();
                            }

                            @Override
                            public void onDenied(String[] denies) {
                                /* Do nothing */
                            }
                        });

            }
        });

        return layout;
    }
}
