/*
 * Click handler for any view that calls show on the Dialog passed to its constructor, bringing
 * that existing dialog back on screen.
 */
package com.syvavex.base.info;

import android.app.Dialog;
import android.view.View;

final class ReopenDialogListener implements View.OnClickListener {
	final TournamentsListActivity activity;
	final Dialog dialog;
	
	ReopenDialogListener(TournamentsListActivity activity, Dialog dialog){
		this.activity = activity;
		this.dialog = dialog;
	}
	public final void onClick(View v) {
		dialog.show();
	}
}
