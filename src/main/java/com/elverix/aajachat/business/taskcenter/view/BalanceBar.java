/*
 * Draws the white strip under the title. On the left it shows an icon, a label and the current
 * balance; on the right, a hint and a countdown. Both value texts start empty. They are filled
 * only when the owner calls refreshBalance, which reads UserManager, and updateCountDown, which
 * formats milliseconds.
 */
package com.elverix.aajachat.business.taskcenter.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elverix.aajachat.R;
import com.elverix.aajachat.common.theme.Dimens;
import com.elverix.aajachat.common.ui.ViewStyles;
import com.elverix.aajachat.common.user.UserManager;

import java.util.concurrent.TimeUnit;

public class BalanceBar extends FrameLayout {

    private TextView balanceView;
    private TextView countDownView;

    public BalanceBar(Context context) {
        super(context);
        initView();
    }

    public void refreshBalance() {
        // Reads the balance again on every call rather than caching it, so a call made after a
        // change shows the latest value.
        balanceView.setText(String.valueOf(UserManager.getInstance().getAjaValue()));
    }

    public void updateCountDown(long millis) {
        // Hours are not wrapped at 24, while minutes and seconds are taken modulo 60. Example:
        // 3,723,000 ms gives 1 hour, 62 % 60 = 2 minutes and 3723 % 60 = 3 seconds, shown as
        // 01:02:03; 90,000,000 ms shows as 25:00:00. A negative value would print negative fields,
        // and the presenter's receiver filters those out.
        countDownView.setText(String.format("%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(millis),
                TimeUnit.MILLISECONDS.toMinutes(millis) % TimeUnit.HOURS.toMinutes(1),
                TimeUnit.MILLISECONDS.toSeconds(millis) % TimeUnit.MINUTES.toSeconds(1)));

    }

    private void initView() {
        setBackgroundColor(Color.WHITE);
        addBalanceSection();
        addCountDownSection();
    }

    private void addBalanceSection() {
        LinearLayout section = new LinearLayout(getContext());
        section.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams sectionParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The FrameLayout places both sections in the same cell. This gravity keeps the balance
        // section at the left and vertically centred, and the countdown section takes the trailing
        // edge.
        sectionParams.gravity = Gravity.CENTER_VERTICAL;
        sectionParams.leftMargin = Dimens.marginNormal;
        addView(section, sectionParams);

        TextView diamond = new TextView(getContext());
        diamond.setTypeface(ViewStyles.getIconTypeface());
        // The glyph is drawn with the icon typeface set just above, in the accent colour.
        diamond.setText("\ue628");
        diamond.setTextColor(Dimens.colorAccent);
        diamond.setGravity(Gravity.CENTER);
        diamond.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0F);
        LinearLayout.LayoutParams diamondParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        diamondParams.gravity = Gravity.CENTER_VERTICAL;
        section.addView(diamond, diamondParams);

        TextView balanceLabel = new TextView(getContext());
        balanceLabel.setText(getResources().getString(R.string.task_center_aaja_value_hint));
        balanceLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0F);
        balanceLabel.setTextColor(Dimens.colorAccent);
        balanceLabel.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams balanceLabelParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        balanceLabelParams.leftMargin = Dimens.marginSmall;
        balanceLabelParams.gravity = Gravity.CENTER_VERTICAL;
        section.addView(balanceLabel, balanceLabelParams);

        balanceView = new TextView(getContext());
        balanceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0F);
        balanceView.setTextColor(Dimens.colorAccent);
        balanceView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams balanceParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        balanceParams.leftMargin = Dimens.marginSmall;
        balanceParams.gravity = Gravity.CENTER_VERTICAL;
        section.addView(balanceView, balanceParams);
    }

    private void addCountDownSection() {
        LinearLayout section = new LinearLayout(getContext());
        section.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams sectionParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // END combined with CENTER_VERTICAL pins the countdown to the trailing edge, so the two
        // sections sit at opposite ends of the bar.
        sectionParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        sectionParams.rightMargin = Dimens.marginNormal;
        addView(section, sectionParams);

        TextView hint = new TextView(getContext());
        hint.setText(getResources().getString(R.string.task_center_recovery_hint));
        hint.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0F);
        hint.setTextColor(Dimens.colorHint);
        hint.setGravity(Gravity.CENTER);
        section.addView(hint, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        countDownView = new TextView(getContext());
        countDownView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0F);
        countDownView.setTextColor(Dimens.colorHint);
        countDownView.setGravity(Gravity.CENTER);
        section.addView(countDownView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }
}
