package com.syvavex.base.authorization;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Opens signup confirmation with the credentials of the account just logged in, reached through
 * the account task's parent LoginTask.
 */
final class ConfirmSignupClickListener implements DialogInterface.OnClickListener {

	final AccountCheckTask accountTask;
	
	ConfirmSignupClickListener(AccountCheckTask accountTask) {
		this.accountTask = accountTask;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(accountTask.loginTask.context, ConfirmSignupActivity.class);
		intent.putExtra(ConfirmSignupActivity.USERNAME_KEY, accountTask.loginTask.account.getUserName());
		intent.putExtra(ConfirmSignupActivity.PASSWORD_KEY, accountTask.loginTask.account.getPassword());
		accountTask.loginTask.context.startActivity(intent);
	}
	
}
