/*
 * Refresh button handler: each tap starts a new TournamentInfoTask for the activity.
 */
package com.syvavex.base.info;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
	final TournamentInfoActivity activity;
	
	
	
	 RefreshClickListener(TournamentInfoActivity activity) {
		this.activity = activity;
	}



	@Override
	 public final void onClick(View v) {
			TournamentInfoTask task = new TournamentInfoTask(activity);
			task.execute();
	 }
}
