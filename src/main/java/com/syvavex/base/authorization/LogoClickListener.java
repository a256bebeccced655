package com.syvavex.base.authorization;

import android.view.View;

/**
 * Logo tap: in demo mode, fills the login form with the next demo account, cycling through them.
 */
final class LogoClickListener implements View.OnClickListener {

	final LoginActivity activity;
	private int index;

	LogoClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (DemoAccount.isDemoMode()) {
			DemoAccount account = (DemoAccount) DemoAccount.getAccounts().get(index++ % DemoAccount.getAccounts().size());
			activity.fillCredentials(account.getLogin(), account.getPassword());
		}
	}
}
