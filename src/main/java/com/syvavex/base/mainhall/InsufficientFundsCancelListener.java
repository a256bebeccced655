/*
 * Cancel callback made for one tournament row view; cancelling closes the dialog, and onCancel
 * adds no step of its own.
 */
package com.syvavex.base.mainhall;

import android.content.DialogInterface;

/**
 * Cancelling the insufficient-funds dialog takes no further action.
 */
final class InsufficientFundsCancelListener implements DialogInterface.OnCancelListener
{
	final TournamentsItemView itemView;

	InsufficientFundsCancelListener(TournamentsItemView view)
	{
		itemView = view;
	}

	@Override
	public final void onCancel(DialogInterface dialogInterface)
	{
		
	}
}
