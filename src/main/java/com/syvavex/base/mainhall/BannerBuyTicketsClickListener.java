/*
 * Handles a click on the banner's buy-tickets button by starting the ticket purchase flow through
 * MainHallActivity.buyTickets, using the banner's context.
 */
package com.syvavex.base.mainhall;

import android.view.View;

final class BannerBuyTicketsClickListener implements android.view.View.OnClickListener
{
	final SyvaVexBanner banner;

	BannerBuyTicketsClickListener(SyvaVexBanner banner)
	{
		this.banner = banner;
	}

	@Override
	public final void onClick(View view)
	{
		MainHallActivity.buyTickets(banner.getContext());
	}
}
