/*
 * Runs when the logout confirmation is accepted. It detaches the activity from the current
 * account, clears the current account, then starts the login screen.
 */
package com.syvavex.base.info;

import android.content.DialogInterface;
import android.content.Intent;

import com.syvavex.base.account.Account;
import com.syvavex.base.authorization.LoginActivity;

final class LogoutClickListener implements DialogInterface.OnClickListener {
	final TournamentInfoActivity activity;
	
	
	
	 LogoutClickListener(TournamentInfoActivity activity) {
		this.activity = activity;
	}



	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Account acc = Account.getCurrent();
		if (acc != null) {
			acc.removeListener(activity);
		}
		
		Account.setCurrent(null);
		
		Intent intent = new Intent(activity, LoginActivity.class);
		// CLEAR_TOP closes the activities above an existing login screen in the task instead of
		// stacking a new one.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);		
	}
}
