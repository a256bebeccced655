package com.syvavex.base.mainhall;

import android.content.DialogInterface;

/**
 * Cancelling the insufficient-funds dialog takes no further action.
 */
final class TournamentCancelListener implements DialogInterface.OnCancelListener
{
	final TournamentsItemView itemView;

	TournamentCancelListener(TournamentsItemView view)
	{
		itemView = view;
	}

	@Override
	public final void onCancel(DialogInterface dialogInterface)
	{
		
	}
}
