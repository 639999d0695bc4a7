/*
 * Builds the search bar: a back icon, a single-line input that submits on the Enter key, and a
 * clear icon, laid out in a row where the input takes the remaining width. Searches and back
 * presses go to the SearchBarListener given to the constructor. The cursor is hidden after a
 * search and shown again when the field is touched or cleared.
 */
package com.elverix.aajachat.business.search;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.videomaker.utils.view.KeyboardUtils;
import com.uc.videomaker.widget.toast.ToastUtils;
import com.elverix.aajachat.R;
import com.elverix.aajachat.common.res.Dimens;
import com.elverix.aajachat.common.ui.ViewStyles;

public class SearchBarView extends LinearLayout {
    private EditText input;
    private SearchBarListener listener;

    public SearchBarView(Context context, SearchBarListener listener) {
        super(context);
        this.listener = listener;
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.WHITE);
        addBackButton();
        addInputField();
        addClearButton();
    }

    private void addBackButton() {
        TextView backBtn = new TextView(getContext());
        backBtn.setTypeface(ViewStyles.getIconTypeface());
        // The text is a glyph in the icon typeface set just above, not readable text.
        backBtn.setText("\uE625");
        backBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
        backBtn.setTextColor(Dimens.ICON_COLOR);
        backBtn.setGravity(Gravity.CENTER);

        backBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideKeyboard(input, getContext());
                // The keyboard is asked to hide first, and the listener is called 300 ms later
                // rather than at once.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listener.onBack();
                    }
                }, 300);
            }
        });

        // Both icon buttons use ITEM_SPACING for width and height, giving a square tap area.
        LayoutParams lp = new LayoutParams(Dimens.ITEM_SPACING, Dimens.ITEM_SPACING);
        lp.gravity = Gravity.CENTER_VERTICAL;
        lp.leftMargin = Dimens.ICON_MARGIN;
        addView(backBtn, lp);
    }

    private void addInputField() {
        input = new EditText(getContext());
        input.setBackground(null);
        input.setSingleLine();
        input.setHint(getResources().getString(R.string.search_hint));
        input.setHintTextColor(Dimens.HINT_COLOR);
        input.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        input.setTextColor(Color.BLACK);
        // Makes the keyboard show a search action key instead of a plain Enter key.
        input.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

        input.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the ACTION_UP of Enter is handled. The matching ACTION_DOWN returns false
                // and passes on, so one key press gives one search.
                if ((keyCode == KeyEvent.KEYCODE_ENTER) && event.getAction() == KeyEvent.ACTION_UP) {
                    // Empty text shows a toast and consumes the key without calling the listener.
                    if (TextUtils.isEmpty(input.getText().toString())) {
                        ToastUtils.show(getContext(), R.string.search_empty_words_toast);
                        return true;
                    }
                    KeyboardUtils.hideKeyboard(input, getContext());
                    input.setCursorVisible(false);
                    listener.onSearch(input.getText().toString());
                    return true;
                }
                return false;
            }
        });

        input.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                input.setCursorVisible(true);
                // Returning false lets the EditText still handle the touch in its usual way; this
                // listener only turns the cursor back on.
                return false;
            }
        });

        // Zero width with weight 1 makes the input fill whatever space the two icons leave.
        LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        lp.weight = 1;
        lp.leftMargin = Dimens.INPUT_LEFT_MARGIN;
        lp.gravity = Gravity.CENTER_VERTICAL;
        addView(input, lp);
    }

    private void addClearButton() {
        TextView clearBtn = new TextView(getContext());
        clearBtn.setTypeface(ViewStyles.getIconTypeface());
        clearBtn.setText("\uE622");
        clearBtn.setTextColor(Dimens.HINT_COLOR);
        clearBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
        clearBtn.setGravity(Gravity.CENTER);

        clearBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing does not call the listener, so the current results stay on screen.
                input.setText("");
                input.setCursorVisible(true);
            }
        });

        LayoutParams lp = new LayoutParams(Dimens.ITEM_SPACING, Dimens.ITEM_SPACING);
        lp.gravity = Gravity.CENTER_VERTICAL;
        lp.leftMargin = lp.rightMargin = Dimens.ICON_MARGIN;
        addView(clearBtn, lp);
    }

    public interface SearchBarListener {
        void onBack();

        void onSearch(String word);
    }
}
