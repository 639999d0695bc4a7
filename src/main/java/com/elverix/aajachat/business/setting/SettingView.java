/*
 * Builds the settings screen in code as a vertical stack: a title bar, then a white container
 * holding the rate, terms and privacy rows separated by indented dividers, then a logout button.
 * Each tap is forwarded to the Callback2 passed in, which carries out the actual action, so this
 * view only lays out and dispatches. Everything is built once in the constructor.
 */
package com.elverix.aajachat.business.setting;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elverix.aajachat.R;
import com.elverix.aajachat.common.dimen.Dimens;
import com.elverix.aajachat.common.ui.SettingItemView;
import com.elverix.aajachat.common.ui.TitleBarView;

public class SettingView extends LinearLayout{

	/**
	 * The click listeners read this field when tapped, not when they are built, so it must be
	 * non-null before the user taps a row.
	 */
	private Callback2 callback;
	
	public SettingView(Context context, Callback2 callback) {
		super(context);
		this.callback = callback;
		buildContent();
	}
	
	/**
	 * Call order is the visual order, because LinearLayout stacks children in insertion order, so
	 * moving a call moves its row. A divider follows each of the three rows, including privacy, so
	 * one also separates privacy from the logout area.
	 */
	private void buildContent() {
		setOrientation(VERTICAL);
		addTitleBar();
		LinearLayout content = createContainer();
		addRateItem(content);
		addDivider(content);
		addTermsItem(content);
		addDivider(content);
		addPrivacyItem(content);
		addDivider(content);
		addLogoutButton(content);
	}
	
	private void addTitleBar() {
		TitleBarView view = new TitleBarView(getContext());
		view.setTitleText(getResources().getString(R.string.setting));
		addView(view, LayoutParams.MATCH_PARENT, Dimens.rowHeight);
	}
	
	private LinearLayout createContainer() {
		LinearLayout container = new LinearLayout(getContext());
		container.setBackgroundColor(Color.WHITE);
		container.setOrientation(VERTICAL);
		// It is added after the title bar with MATCH_PARENT height, so the container takes the
		// space left below the bar.
		addView(container, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		return container;
	}
	
	private void addRateItem(LinearLayout container) {
		SettingItemView view = new SettingItemView(getContext(), "\ue639", getResources().getString(R.string.rate_us), "\ue623");
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				callback.rateApp();
			}
		});
		container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, Dimens.rowHeight);
	}
	
	private void addTermsItem(LinearLayout container) {
		SettingItemView view = new SettingItemView(getContext(), "\ue637", getResources().getString(R.string.term_of_service), "\ue623");
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				callback.showTerms();
			}
		});
		container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, Dimens.rowHeight);
	}
	
	private void addPrivacyItem(LinearLayout container) {
		SettingItemView view = new SettingItemView(getContext(), "\ue63b", getResources().getString(R.string.privacy_polucy), "\ue623");
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				callback.showPrivacy();
			}
		});
		container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, Dimens.rowHeight);
	}
	
	private void addDivider(LinearLayout container) {
		View divider = new View(getContext());
		divider.setBackgroundColor(Dimens.dividerColor);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Dimens.dividerHeight);
		// Indents the divider by one row height from the left, so the line starts after that
		// strip.
		lp.leftMargin = Dimens.rowHeight;
		container.addView(divider, lp);
	}
	
	private void addLogoutButton(LinearLayout container) {
		FrameLayout frameLayout = new FrameLayout(getContext());
		frameLayout.setBackgroundColor(Color.WHITE);
		// The frame takes whatever height is left in the container below the last divider.
		container.addView(frameLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		View buttonBg = new View(getContext());
		buttonBg.setBackgroundColor(Dimens.dividerColor);
		// This dividerColor view covers the white frame completely. The white logout text sits on
		// top of it, so the sectionGap top margin shows as a dividerColor band above the button
		// and the area below the button stays dividerColor.
		frameLayout.addView(buttonBg, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		TextView logout = new TextView(getContext());
		logout.setBackgroundColor(Color.WHITE);
		logout.setText(R.string.logout_upper);
		logout.setGravity(Gravity.CENTER);
		logout.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		logout.setTextColor(Color.BLACK);
		logout.setTypeface(Typeface.DEFAULT_BOLD);
		logout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				callback.logout();
			}
		});
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, Dimens.rowHeight);
		lp.topMargin = Dimens.sectionGap;
		frameLayout.addView(logout, lp);
	}
	
	/**
	 * SettingPresenter implements this interface. Each method matches one tappable item, and the
	 * view calls it with no arguments.
	 */
	interface Callback2{
		void rateApp();
		void showTerms();
		void showPrivacy();
		void logout();
	}
}
