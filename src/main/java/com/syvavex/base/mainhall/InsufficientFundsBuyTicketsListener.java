/*
 * Button handler for the insufficient-funds dialog built in TournamentsItemView.onPlayClicked;
 * pressing it starts ticket purchase with the item view's context.
 */
package com.syvavex.base.mainhall;

import android.content.DialogInterface;

final class InsufficientFundsBuyTicketsListener implements DialogInterface.OnClickListener
{
	final TournamentsItemView itemView;

	InsufficientFundsBuyTicketsListener(TournamentsItemView view)
	{
		itemView = view;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i)
	{
		MainHallActivity.buyTickets(itemView.getContext());
	}
}
