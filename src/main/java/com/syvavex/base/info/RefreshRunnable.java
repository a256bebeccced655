/*
 * Runs the account refresh loop on the main handler. It refreshes the current account when it
 * reports needing it, then reposts the activity's refreshRunnable (this same instance) one minute
 * later, so onPause can stop the loop with removeCallbacks.
 */
package com.syvavex.base.info;

import com.syvavex.base.account.Account;

final class RefreshRunnable implements Runnable {
	final TournamentInfoActivity activity;
	
	
	
	 RefreshRunnable(TournamentInfoActivity activity) {
		this.activity = activity;
	}



	@Override
	public final void run() {
		Account acc = Account.getCurrent();
		if (acc.needsRefresh()) {
			acc.refresh();
		}

		// Check again in one minute
		TournamentInfoActivity.MAIN_HANDLER.postDelayed(activity.refreshRunnable, 60000L);
	}
}
