package com.syvavex.base.info;

import android.content.Intent;
import android.view.View;

import com.syvavex.base.account.Account;
import com.syvavex.base.mainhall.MainHallActivity;
import com.syvavex.base.manageaccount.BalanceActivity;

/**
 * The balance screen opens only when the account is both e-mail verified and hidden, the same test as
 * buyTickets. Otherwise the login-required dialog appears.
 */
final class BalanceClickListener implements View.OnClickListener {
	final TournamentInfoActivity activity;
	
	 BalanceClickListener(TournamentInfoActivity activity) {
		this.activity = activity;
	}



	@Override
	 public final void onClick(View v) {
		Account account = Account.getCurrent();
		if (account.isEmailVerified() && account.isHidden()) {
			Intent intent = new Intent(activity, BalanceActivity.class);
			activity.startActivity(intent);
		} else {
			MainHallActivity.showLoginRequiredDialog(activity);
		}
	 }
}
