/*
 * Routes a tap on the user name to one of two screens based on the current account. A hidden
 * account opens account management; any other account opens VIP signup with its user name and
 * password as intent extras.
 */
package com.syvavex.base.info;

import android.content.Intent;
import android.view.View;

import com.syvavex.base.account.Account;
import com.syvavex.base.authorization.VipSignupActivity;
import com.syvavex.base.manageaccount.ManageAccountActivity;

final class AccountClickListener implements View.OnClickListener {
	final TournamentInfoActivity activity;
	
	
	
	 AccountClickListener(TournamentInfoActivity activity) {
		this.activity = activity;
	}



	@Override
	 public final void onClick(View v) {
		 // The current account must be set here, because its result is used directly.
		 Account acc = Account.getCurrent();
		 if (acc.isHidden()) {
			 Intent intent = new Intent(activity, ManageAccountActivity.class);
			 activity.startActivity(intent);
		 } else {
			Account account = Account.getCurrent();
			Intent intent = new Intent(activity, VipSignupActivity.class);
			intent.putExtra(VipSignupActivity.LOGIN_EXTRA, account.getUserName());
			intent.putExtra(VipSignupActivity.PASSWORD_EXTRA, account.getPassword());
			activity.startActivity(intent);
		 }						
	 }
}
