/*
 * Opens WebViewActivity from the main hall with the boolean TICKETS_B_URL extra set to true, and
 * that flag tells WebViewActivity which page is wanted.
 */
package com.syvavex.base.mainhall;

import android.content.Intent;

import com.syvavex.base.support.WebViewActivity;

final class BonusTicketsHelpRunnable implements Runnable
{
	final MainHallActivity activity;

	BonusTicketsHelpRunnable(MainHallActivity mainHallActivity)
	{
		activity = mainHallActivity;
	}

	@Override
	public final void run()
	{
		Intent intent = new Intent(activity, WebViewActivity.class);
		intent.putExtra(WebViewActivity.TICKETS_B_URL, true);
		activity.startActivity(intent);
	}
}
