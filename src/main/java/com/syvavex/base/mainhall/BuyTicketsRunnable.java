/*
 * Wraps MainHallActivity.buyTickets as a Runnable, so the purchase flow can be posted or passed as
 * a callback.
 */
package com.syvavex.base.mainhall;

final class BuyTicketsRunnable implements Runnable
{
	final MainHallActivity activity;

	BuyTicketsRunnable(MainHallActivity mainHallActivity)
	{
		activity = mainHallActivity;
	}

	@Override
	public final void run()
	{
		MainHallActivity.buyTickets(activity);
	}
}
