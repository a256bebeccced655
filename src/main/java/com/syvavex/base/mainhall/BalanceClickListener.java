package com.syvavex.base.mainhall;

import android.content.Intent;
import android.view.View;

import com.syvavex.base.account.Account;
import com.syvavex.base.manageaccount.BalanceActivity;

final class BalanceClickListener implements View.OnClickListener
{
	final MainHallActivity activity;

	BalanceClickListener(MainHallActivity mainHallActivity)
	{
		activity = mainHallActivity;
	}

	@Override
	public final void onClick(View view)
	{
		// Balance opens only when the account is both e-mail verified and hidden; any other state shows the
		// login-required dialog. Needs a current account.
		if (Account.getCurrent().isEmailVerified() && Account.getCurrent().isHidden())
		{
			Intent intent = new Intent(activity, BalanceActivity.class);
			activity.startActivity(intent);
		}
		else
		{
			MainHallActivity.showLoginRequiredDialog(activity);
		}
	}
}
