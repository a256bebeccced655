/*
 * Routes a click on the main hall's account button by the current account's state: a hidden
 * account opens account management, and any other account opens VIP signup with its stored user
 * name and password as extras.
 */
package com.syvavex.base.mainhall;

import android.content.Intent;
import android.view.View;

import com.syvavex.base.account.Account;
import com.syvavex.base.authorization.VipSignupActivity;
import com.syvavex.base.manageaccount.ManageAccountActivity;

final class AccountClickListener implements View.OnClickListener
{
	final MainHallActivity activity;

	AccountClickListener(MainHallActivity mainHallActivity)
	{
		activity = mainHallActivity;
	}

	@Override
	public final void onClick(View view)
	{
		// Needs a current account, since the result of getCurrent is used here without a null
		// check.
		if (Account.getCurrent().isHidden())
		{
			Intent intent = new Intent(activity, ManageAccountActivity.class);
			activity.startActivity(intent);
		}
		else
		{
			Account account = Account.getCurrent();
			Intent intent = new Intent(activity, VipSignupActivity.class);
			intent.putExtra(VipSignupActivity.LOGIN_EXTRA, account.getUserName());
			intent.putExtra(VipSignupActivity.PASSWORD_EXTRA, account.getPassword());
			activity.startActivity(intent);
		}
	}
}
