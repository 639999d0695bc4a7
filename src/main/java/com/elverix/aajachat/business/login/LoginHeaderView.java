/*
 * Builds the top of a login screen: a small tappable glyph in the icon typeface, with a large bold
 * header line below it. A tap on the glyph is routed by its exact string in handleTitleClick. The
 * context must be an Activity for every accepted glyph.
 */
package com.elverix.aajachat.business.login;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.videomaker.utils.ui.DebounceUtils;
import com.elverix.aajachat.common.style.Dimens;
import com.elverix.aajachat.common.ui.ViewStyles;
import com.elverix.aajachat.common.user.UserManager;
import com.elverix.aajachat.common.user.account.AccountManager2;

/**
 * common login screen header layout.
 */
public class LoginHeaderView extends LinearLayout {

    /**
     * title is a glyph string drawn in the icon typeface and must be one of the two that
     * handleTitleClick accepts. content is a string resource id.
     */
    public LoginHeaderView(Context context, String title, int content) {
        super(context);
        setupViews(title, content);
    }

    private void setupViews(String title, int header) {
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        addTitleItem(title);
        addHeaderText(header);
    }

    private void addTitleItem(final String title) {
        TextView titleView = new TextView(getContext());
        titleView.setTypeface(ViewStyles.getIconTypeface());
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
        titleView.setTextColor(Color.BLACK);
        titleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                handleTitleClick(title);
            }
        });
        // The glyph's box is only SPACE_LARGE square, so its touch area is widened below.
        LayoutParams lp = new LayoutParams(Dimens.SPACE_LARGE, Dimens.SPACE_LARGE);
        lp.topMargin = Dimens.SPACE_MEDIUM;
        lp.leftMargin = Dimens.SPACE_LARGE;
        addView(titleView, lp);
        // This runs after addView, once titleView is attached to this layout.
        DebounceUtils.expandTouchArea(titleView, Dimens.SPACE_MEDIUM);
    }

    private void addHeaderText(int header) {
        TextView headerView = new TextView(getContext());
        headerView.setText(header);
        headerView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 32);
        headerView.setTextColor(Color.BLACK);
        headerView.setTypeface(Typeface.DEFAULT_BOLD);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = Dimens.SPACE_LARGE;
        lp.leftMargin = Dimens.SPACE_LARGE;
        addView(headerView, lp);
    }

    /**
     * Only two glyph strings are accepted, and any other title throws on click. For the first, a
     * logged-in user gets the register-quit prompt queued and shown; otherwise the login pages
     * are closed. The second just finishes the activity.
     */
    private void handleTitleClick(String title) {
        if (title.equals("\ue622")) {
            if (AccountManager2.getInstance().isLoggedIn()) {
                // The prompt is queued before showPending, so it is among the pending items that
                // get shown.
                UserManager.getInstance().enqueueRegisterQuit();
                UserManager.getInstance().showPending((Activity) getContext());
            } else {
                // This finishes the tracked login activities that sit at the top of the stack.
                LoginPagesCloser.closeLoginPages();
            }
        } else if (title.equals("\ue625")) {
            ((Activity) getContext()).finish();
        } else {
            throw new RuntimeException("title text invalid");
        }
    }
}
