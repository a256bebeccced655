package com.syvavex.base.mainhall;

import android.content.DialogInterface;

import com.syvavex.base.account.Account;

/**
 * Logout confirmation: detaches the activity from the account, clears the current account, then
 * leaves the hall.
 */
final class LogoutClickListener implements DialogInterface.OnClickListener
{
	final MainHallActivity activity;

	LogoutClickListener(MainHallActivity mainHallActivity)
	{
		activity = mainHallActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		Account account = Account.getCurrent();
		// Read before setCurrent(null), because no account is left after that.
		boolean isNotPromo = account != null && account.isNotPromo();
		Account current = Account.getCurrent();
		// Removed while the old account is still reachable, so the activity gets no more callbacks
		// from it.
		if (current != null)
			current.removeListener(activity);
		Account.setCurrent(null);
		MainHallActivity.confirmBackPressed(activity);
		if (!isNotPromo)
		{
			activity.showInterstitialAd();
		}
	}
}
