/*
 * Shows a titled web page: a header with a back glyph and a centered title, then a WebView that
 * loads the given address and fills the rest of the vertical layout. Tapping back finishes the
 * hosting Activity, which is the page's only navigation.
 */
package com.elverix.aajachat.business.setting.web;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elverix.aajachat.common.dimen.Dimens;
import com.elverix.aajachat.common.ui.ViewStyles;

public class WebPageView extends LinearLayout{
	
	public WebPageView(Context context, int titleRes, String url) {
		super(context);
		initView(titleRes, url);
	}
	
	private void initView(int titleRes, String url) {
		setOrientation(VERTICAL);
		setBackgroundColor(Color.WHITE);
		addHeader(titleRes);
		loadWebContent(url);
	}
	
	private void addHeader(int titleRes) {
		FrameLayout layout = new FrameLayout(getContext());
		TextView back = new TextView(getContext());
        // The glyph text set below is drawn with this icon typeface, so the two lines must change
        // together. The glyph sits in an iconButtonSize square, inset by marginNormal and
        // vertically centered.
        back.setTypeface(ViewStyles.getIconTypeface());
        back.setText("\ue625");
        back.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
        back.setTextColor(Color.BLACK);
        back.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams backLp = new FrameLayout.LayoutParams(Dimens.iconButtonSize, Dimens.iconButtonSize);
        backLp.leftMargin = Dimens.marginNormal;
        backLp.gravity = Gravity.CENTER_VERTICAL;
        layout.addView(back, backLp);
        // The click casts the context to Activity, so this view must be created with an Activity
        // context.
        back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((Activity)getContext()).finish();
			}
		});
        
        TextView title = new TextView(getContext());
        title.setText(titleRes);
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        title.setTextColor(Color.BLACK);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setGravity(Gravity.CENTER_VERTICAL);
        // Wrap-content width with horizontal gravity keeps the title in the middle of the header
        // whatever the back button does. Full height plus vertical text gravity centers the text
        // vertically.
        FrameLayout.LayoutParams titleLp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        titleLp.gravity = Gravity.CENTER_HORIZONTAL;
        layout.addView(title, titleLp);
        
        addView(layout, LayoutParams.MATCH_PARENT, Dimens.headerHeight);
	}
	
	private void loadWebContent(String url) {
		WebView view = new WebView(getContext());
		WebSettings settings = view.getSettings();
		// Wide viewport together with overview mode opens the page zoomed out to its full width,
		// and zoom support lets the user enlarge it.
		settings.setSupportZoom(true);
		settings.setLoadWithOverviewMode(true);
		settings.setUseWideViewPort(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		settings.setLoadWithOverviewMode(true);
		// Transparent, so the white background of this layout shows through.
		view.setBackgroundColor(Color.TRANSPARENT);
		view.loadUrl(url);
		addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}
}
