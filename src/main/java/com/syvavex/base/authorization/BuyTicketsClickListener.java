/*
 * Click handler that passes its PromotionActivity to the static MainHallActivity.buyTickets
 * whenever the bound view is clicked.
 */
package com.syvavex.base.authorization;

import android.view.View;

import com.syvavex.base.mainhall.MainHallActivity;

final class BuyTicketsClickListener implements View.OnClickListener {

	// outer class
	final PromotionActivity activity;

	BuyTicketsClickListener(final PromotionActivity activity) {
		this.activity = activity;
	}

	/** {@inheritDoc} */
	public final void onClick(final View view) {
		MainHallActivity.buyTickets(activity);
	}
}
