/*
 * Handles a click on the help button by launching WebViewActivity with the boolean HELP_URL extra
 * set to true, the same pattern the tickets help runnables follow with their own flags.
 */
package com.syvavex.base.mainhall;

import android.content.Intent;
import android.view.View;

import com.syvavex.base.support.WebViewActivity;

final class HelpClickListener implements View.OnClickListener
{
	final MainHallActivity activity;

	HelpClickListener(MainHallActivity mainHallActivity)
	{
		activity = mainHallActivity;
	}

	@Override
	public final void onClick(View view)
	{
		Intent intent = new Intent(activity, WebViewActivity.class);
		intent.putExtra(WebViewActivity.HELP_URL, true);
		activity.startActivity(intent);
	}
}
