package com.syvavex.base.info;

import android.content.DialogInterface;

/**
 * Dialog button handler that only dismisses the dialog it was pressed in.
 */
final class TournamentsCloseListener implements DialogInterface.OnClickListener {
	final TournamentsListActivity activity;
	
	TournamentsCloseListener(TournamentsListActivity activity){
		this.activity = activity;
	}
	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
	}
}
