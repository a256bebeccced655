/*
 * Wraps TournamentManager.refresh in a Runnable so a call from another thread can be reposted to
 * the main looper.
 */
package com.syvavex.base.protocol;

final class RefreshRunnable implements Runnable {

	final TournamentManager manager;

	RefreshRunnable(TournamentManager manager) {
		this.manager = manager;
	}

	@Override
	public final void run() {
		manager.refresh();
	}
}
