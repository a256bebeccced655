package com.syvavex.base.info;

import android.content.DialogInterface;

/**
 * Dialog button handler that only dismisses the dialog it was pressed in.
 */
final class TournamentsDismissListener implements DialogInterface.OnClickListener {
	final TournamentsListActivity activity;
	
	TournamentsDismissListener(TournamentsListActivity activity){
		this.activity = activity;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
