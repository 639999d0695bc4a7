package com.elverix.aajachat.common.country;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elverix.aajachat.R;
import com.elverix.aajachat.common.country.model.CountryInfo;
import com.elverix.aajachat.common.country.model.DefaultCountry;
import com.elverix.aajachat.common.style.Dimens;

/**
 * Dialog listing the countries the phone login accepts, India first. A tap hands the country to
 * the listener and closes the dialog.
 */
public class CountryPicker {

    private static final CountryInfo[] COUNTRIES = {
            new DefaultCountry(),
            new CountryInfo("Pakistan", "+92", R.drawable.pakistan, "3\\d{9}"),
            new CountryInfo("Bangladesh", "+880", R.drawable.bangladesh, "1[3-9]\\d{8}"),
            new CountryInfo("Nepal", "+977", R.drawable.nepal, "9[78]\\d{8}"),
            new CountryInfo("Sri Lanka", "+94", R.drawable.sri_lanka, "7\\d{8}"),
            new CountryInfo("United Arab Emirates", "+971", R.drawable.uae, "5\\d{8}")
    };

    public interface OnPickListener {
        void onPicked(CountryInfo countryInfo);
    }

    public static void show(Context context, final OnPickListener listener) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);

        TextView title = new TextView(context);
        title.setText(R.string.country);
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        title.setTextColor(Dimens.COLOR_TEXT_SECONDARY);
        title.setGravity(Gravity.CENTER_VERTICAL);
        title.setPadding(Dimens.SPACE_LARGE, 0, Dimens.SPACE_LARGE, 0);
        list.addView(title, LinearLayout.LayoutParams.MATCH_PARENT, Dimens.BAR_HEIGHT);

        for (final CountryInfo country : COUNTRIES) {
            View divider = new View(context);
            divider.setBackgroundColor(Dimens.COLOR_DIVIDER);
            list.addView(divider, LinearLayout.LayoutParams.MATCH_PARENT, Dimens.DIVIDER_HEIGHT);
            list.addView(createRow(context, country, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    listener.onPicked(country);
                }
            }), LinearLayout.LayoutParams.MATCH_PARENT, Dimens.ITEM_HEIGHT);
        }
        dialog.setContentView(list);
        dialog.show();
    }

    /**
     * Flag and name on the left, dial code on the right.
     */
    private static View createRow(Context context, CountryInfo country, View.OnClickListener clickListener) {
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(Dimens.SPACE_LARGE, 0, Dimens.SPACE_LARGE, 0);
        row.setOnClickListener(clickListener);

        TextView name = new TextView(context);
        name.setText(country.name);
        name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        name.setTextColor(Color.BLACK);
        name.setGravity(Gravity.CENTER_VERTICAL);
        // A resource id of 0 sets no drawable.
        name.setCompoundDrawablesWithIntrinsicBounds(country.flagResId, 0, 0, 0);
        name.setCompoundDrawablePadding(Dimens.SPACE_MEDIUM);
        row.addView(name, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));

        TextView code = new TextView(context);
        code.setText(country.dialCode);
        code.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        code.setTextColor(Dimens.COLOR_TEXT_SECONDARY);
        row.addView(code);
        return row;
    }
}
