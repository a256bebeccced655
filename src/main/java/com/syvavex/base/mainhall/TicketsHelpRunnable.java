/*
 * Launches WebViewActivity with the boolean TICKETS_URL extra set to true; TicketsWebViewClient
 * sends the same intent when the tickets page link is followed.
 */
package com.syvavex.base.mainhall;

import android.content.Intent;

import com.syvavex.base.support.WebViewActivity;

final class TicketsHelpRunnable implements Runnable
{
	final MainHallActivity activity;

	TicketsHelpRunnable(MainHallActivity mainHallActivity)
	{
		activity = mainHallActivity;
	}

	@Override
	public final void run()
	{
		Intent intent = new Intent(activity, WebViewActivity.class);
		intent.putExtra(WebViewActivity.TICKETS_URL, true);
		activity.startActivity(intent);
	}
}
