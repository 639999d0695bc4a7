/*
 * Builds a labeled text field: a small grey label, a bold EditText with no background that takes
 * the remaining height, and a divider inset from the left. The view watches its own EditText.
 * After every change it reports the full text to the listener, tagged with fieldId. fieldId is the
 * hint resource id, so one listener can tell several fields apart by the hint each was created
 * with.
 */
package com.elverix.aajachat.business.login;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elverix.aajachat.common.style.Dimens;

/**
 * Information edit screen input view.
 */
public class InputFieldView extends LinearLayout implements TextWatcher {

    private EditText inputView;
    /**
     * This identifies the field in callbacks. Two fields created with the same hint would report
     * the same id.
     */
    private int fieldId;
    private ValueChangeListener listener;

    public InputFieldView(Context context, int label, int hint, ValueChangeListener listener) {
        super(context);
        // The hint resource id doubles as the field id.
        this.fieldId = hint;
        this.listener = listener;
        setupViews(label, hint);
    }

    public void setText(String text) {
        // Null or empty text leaves the current content, so this cannot clear the field. Non-empty
        // text fires afterTextChanged, so the listener hears about programmatic values too.
        if (!TextUtils.isEmpty(text)) {
            inputView.setText(text);
        }
    }

    public void setSingleLineMode() {
        inputView.setSingleLine();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The whole current text is sent each time. For example, typing "ab" reports "a" and then
        // "ab".
        listener.onValueChanged(fieldId, editable.toString());
    }

    private void setupViews(int label, int hint) {
        setOrientation(VERTICAL);
        addLabel(label);
        addInputField(hint);
        addDivider();
    }

    private void addLabel(int label) {
        TextView titleView = new TextView(getContext());
        titleView.setText(label);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        titleView.setTextColor(Dimens.COLOR_TEXT_SECONDARY);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = Dimens.SPACE_LARGE;
        addView(titleView, lp);
    }

    private void addInputField(int hint) {
        inputView = new EditText(getContext());
        // Removing the default EditText background drops its underline; the divider added below
        // takes its place.
        inputView.setBackground(null);
        inputView.setHint(hint);
        inputView.setHintTextColor(Dimens.COLOR_TEXT_SECONDARY);
        inputView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        inputView.setTextColor(Color.BLACK);
        inputView.setGravity(Gravity.CENTER_VERTICAL);
        inputView.setTypeface(Typeface.DEFAULT_BOLD);
        // The watcher is registered during construction, so the listener must be non-null before
        // any text change, including setText.
        inputView.addTextChangedListener(this);
        // A height of 0 with weight 1 makes the field fill whatever height the label and divider
        // leave.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        lp.weight = 1;
        lp.leftMargin = Dimens.SPACE_LARGE;
        lp.rightMargin = Dimens.SPACE_LARGE;
        addView(inputView, lp);
    }

    private void addDivider() {
        View divider = new View(getContext());
        divider.setBackgroundColor(Dimens.COLOR_DIVIDER);
        LinearLayout.LayoutParams lp =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Dimens.DIVIDER_HEIGHT);
        lp.leftMargin = Dimens.SPACE_LARGE;
        addView(divider, lp);
    }

    public interface ValueChangeListener {
        void onValueChanged(int field, String value);
    }
}
