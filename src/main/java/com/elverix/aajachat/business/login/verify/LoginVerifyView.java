/*
 * Builds the verification page in code on top of LoginHeaderView: a hint line; a row with the
 * phone number, a countdown and a resend button; a numeric code input with an underline; and a
 * Next button. Construction starts a 60-second countdown, and the resend button stays unclickable
 * until the countdown reaches zero. Clicking resend restarts the countdown and asks the listener
 * for a new code. Next forwards the typed code to the listener unless the click is a fast repeat
 * or a login request is running. The countdown task is removed when the view leaves the window.
 */
package com.elverix.aajachat.business.login.verify;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.videomaker.utils.ui.DebounceUtils;
import com.uc.videomaker.utils.view.KeyboardUtils;
import com.uc.videomaker.widget.toast.ToastUtils;
import com.elverix.aajachat.R;
import com.elverix.aajachat.business.login.LoginHeaderView;
import com.elverix.aajachat.common.ui.Dimens;

import java.util.concurrent.TimeUnit;

class LoginVerifyView extends LoginHeaderView {

    private ViewListener listener;
    private TextView countdownText;
    private TextView resendButton;
    private EditText codeInput;
    /**
     * Seconds left; set to 60 by each start and decremented once per tick by countdownTask.
     */
    private int countdown;

    LoginVerifyView(Context context, String phoneNumber, ViewListener listener) {
        super(context, "\ue625", R.string.verification);
        this.listener = listener;
        initViews(phoneNumber);
    }

    void hideKeyboard() {
        KeyboardUtils.hideKeyboard(codeInput, getContext());
    }

    void setCode(String code) {
        codeInput.setText(code);
    }

    /**
     * Each addView appends, so the call order is the on-screen order; the countdown starts only
     * after resendButton and countdownText exist.
     */
    private void initViews(String phoneNumber) {
        addHintView();
        addPhoneRow(phoneNumber);
        addCodeInput();
        addNextButton();
        startCountdown();
    }

    private void startCountdown() {
        // Each call resets the count and posts the first tick one second later. Resend is
        // clickable only after the previous chain has stopped at zero, so a restart never runs two
        // chains.
        countdown = 60;
        postDelayed(countdownTask, TimeUnit.SECONDS.toMillis(1));
    }

    private void addHintView() {
        TextView hintView = new TextView(getContext());
        hintView.setText(R.string.sms_send_hint);
        hintView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
        hintView.setTextColor(Dimens.secondaryTextColor);
        hintView.setSingleLine();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = Dimens.titleHintMargin;
        layoutParams.leftMargin = Dimens.pageHorizontalMargin;
        addView(hintView, layoutParams);
    }

    private void addPhoneRow(String phoneNumber) {
        FrameLayout rowView = new FrameLayout(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = Dimens.itemSpacing;
        layoutParams.leftMargin = layoutParams.rightMargin = Dimens.pageHorizontalMargin;
        addView(rowView, layoutParams);

        TextView phoneView = new TextView(getContext());
        phoneView.setText(phoneNumber);
        phoneView.setTypeface(Typeface.DEFAULT_BOLD);
        phoneView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
        phoneView.setTextColor(Color.BLACK);
        phoneView.setGravity(Gravity.CENTER);
        rowView.addView(phoneView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT));

        countdownText = new TextView(getContext());
        // Shown only until the first tick; ticks write the bare number through String.valueOf.
        countdownText.setText("60s");
        countdownText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
        countdownText.setTextColor(Color.BLACK);
        countdownText.setTypeface(Typeface.DEFAULT_BOLD);
        FrameLayout.LayoutParams countdownParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Countdown and resend button share the row's end position; countdownEndMargin shifts the
        // countdown.
        countdownParams.gravity = Gravity.END;
        countdownParams.rightMargin = Dimens.countdownEndMargin;
        rowView.addView(countdownText, countdownParams);

        resendButton = new TextView(getContext());
        resendButton.setText(R.string.resend);
        resendButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
        resendButton.setTextColor(Dimens.secondaryTextColor);
        resendButton.setGravity(Gravity.CENTER);
        resendButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Rapid repeated taps are dropped before the countdown restarts.
                if (DebounceUtils.isFastClick()) {
                    return;
                }
                // The countdown restarts before the request, and the first tick, a second later,
                // makes resend unclickable again.
                startCountdown();
                listener.onResendRequested();
            }

        });
        // Starts disabled; countdownTask enables it when the count reaches zero.
        resendButton.setClickable(false);
        FrameLayout.LayoutParams resendParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        resendParams.gravity = Gravity.END;
        rowView.addView(resendButton, resendParams);
    }

    private void addCodeInput() {
        FrameLayout rowView = new FrameLayout(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Dimens.inputHeight);
        layoutParams.topMargin = Dimens.pageHorizontalMargin;
        layoutParams.leftMargin = layoutParams.rightMargin = Dimens.pageHorizontalMargin;
        addView(rowView, layoutParams);

        codeInput = new EditText(getContext());
        codeInput.setBackground(null);
        codeInput.setHint(R.string.verify_edit_hint_text);
        codeInput.setHintTextColor(Dimens.secondaryTextColor);
        codeInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
        codeInput.setTextColor(Color.BLACK);
        codeInput.setTypeface(Typeface.DEFAULT_BOLD);
        codeInput.setGravity(Gravity.CENTER_VERTICAL);
        // Numeric keyboard, matching the digit-only codes the SMS receiver extracts.
        codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        rowView.addView(codeInput, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        View underline = new View(getContext());
        underline.setBackgroundColor(Color.BLACK);
        FrameLayout.LayoutParams underlineParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, Dimens.dividerHeight);
        underlineParams.gravity = Gravity.BOTTOM;
        rowView.addView(underline, underlineParams);
    }

    private void addNextButton() {
        TextView nextButton = new TextView(getContext());
        nextButton.setText(R.string.next_upper);
        nextButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
        nextButton.setTextColor(Color.WHITE);
        nextButton.setTypeface(Typeface.DEFAULT_BOLD);
        nextButton.setGravity(Gravity.CENTER);
        nextButton.setBackgroundColor(Dimens.primaryColor);
        nextButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                if (DebounceUtils.isFastClick()) {
                    return;
                }
                // True while a login request is in flight, so taps then are dropped without the
                // toast.
                if (listener.isBusy()) {
                    return;
                }
                ToastUtils.show(getContext(), "login ...");
                // Sent as typed, of any length; the presenter compares it with the stored code.
                listener.onSubmitCode(codeInput.getText().toString());
            }

        });
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Dimens.inputHeight);
        layoutParams.topMargin = Dimens.buttonTopMargin;
        layoutParams.leftMargin = layoutParams.rightMargin = Dimens.pageHorizontalMargin;
        addView(nextButton, layoutParams);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the pending tick so the chain stops after detach.
        removeCallbacks(countdownTask);
    }

    // Ticks once a second; enables the resend button when the countdown reaches zero.
    private Runnable countdownTask = new Runnable() {

        @Override
        public void run() {
            // Trace: starting at 60, ticks 1 to 60 show 59 down to 0, and tick 61 finds 0 and
            // enables resend, about 61 s after start.
            if (countdown > 0) {
                countdownText.setText(String.valueOf(--countdown));
                // Reapplied on every tick, so the button turns grey and unclickable again after a
                // resend restart.
                resendButton.setTextColor(Dimens.secondaryTextColor);
                resendButton.setClickable(false);
                postDelayed(countdownTask, TimeUnit.SECONDS.toMillis(1));
            } else {
                resendButton.setTextColor(Color.BLACK);
                resendButton.setClickable(true);
            }
        }

    };

    /**
     * Implemented by the presenter; isBusy gates Next clicks, and onResendRequested follows a
     * countdown restart.
     */
    interface ViewListener {
        void onSubmitCode(String code);
        void onResendRequested();
        boolean isBusy();
    }

}
