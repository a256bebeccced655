/*
 * Refreshes the current account if one exists and needs it, then reposts the activity's
 * accountRefresher after 60000 ms whatever the outcome, which keeps a once-a-minute loop going.
 */
package com.syvavex.base.mainhall;

import com.syvavex.base.account.Account;

final class AccountRefreshRunnable implements Runnable
{
	final MainHallActivity activity;

	AccountRefreshRunnable(MainHallActivity mainHallActivity)
	{
		activity = mainHallActivity;
	}

	@Override
	public final void run()
	{
		Account account = Account.getCurrent();
		if (account != null && account.needsRefresh())
			account.refresh();
		activity.handler.postDelayed(activity.accountRefresher, 60000L);
	}
}
