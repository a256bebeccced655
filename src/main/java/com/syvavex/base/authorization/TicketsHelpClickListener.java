/*
 * Click handler that starts WebViewActivity from PromotionActivity, setting the boolean
 * TICKETS_URL extra to true for that activity to pick up.
 */
package com.syvavex.base.authorization;

import android.content.Intent;
import android.view.View;

import com.syvavex.base.support.WebViewActivity;

final class TicketsHelpClickListener implements View.OnClickListener {

	// outer class
	final PromotionActivity activity;

	TicketsHelpClickListener(final PromotionActivity activity) {
		this.activity = activity;
	}

	/** {@inheritDoc} */
	public final void onClick(final View view) {
		final Intent intent = new Intent(activity, WebViewActivity.class);
		intent.putExtra(WebViewActivity.TICKETS_URL, true);
		activity.startActivity(intent);
	}
}
