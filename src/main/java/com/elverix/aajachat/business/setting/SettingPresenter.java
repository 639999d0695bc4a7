/*
 * Backs the settings page by building a SettingView with itself as the click callback. Each
 * callback becomes one action: opening the store listing, opening a web page with a title
 * resource, or clearing the account and closing the screen.
 */
package com.elverix.aajachat.business.setting;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.elverix.aajachat.R;
import com.elverix.aajachat.base.BasePage;
import com.elverix.aajachat.common.navigation.ActivityNavigator;
import com.elverix.aajachat.common.user.account.AccountManager2;

class SettingPresenter extends BasePage implements SettingView.Callback2{

	private SettingView view;
	
	SettingPresenter(Context context) {
		super(context);
		view = new SettingView(context, this);
	}

	@Override
	public View getView() {
		return view;
	}

	@Override
	public void rateApp() {
		ActivityNavigator.openPlayStore(context, context.getPackageName());
	}

	@Override
	public void showTerms() {
		ActivityNavigator.openWeb(context, R.string.term_of_service, "https://www.chatapp.example/terms");
	}

	@Override
	public void showPrivacy() {
		ActivityNavigator.openWeb(context, R.string.privacy_polucy, "https://www.chatapp.example/privacy");
	}

	@Override
	public void logout() {
		// The account is cleared before finishing. The cast needs the BasePage context to be an
		// Activity; otherwise a ClassCastException is thrown after the clear has already run.
		AccountManager2.getInstance().clear();
		((Activity)context).finish();
	}
}
