/*
 * Asks the shared TournamentManager to refresh when its data is stale, then schedules itself again
 * on the main hall's handler.
 */
package com.syvavex.base.mainhall;

import com.syvavex.base.protocol.TournamentManager;

final class TournamentsRefreshRunnable implements Runnable
{
	final MainHallActivity activity;

	TournamentsRefreshRunnable(MainHallActivity mainHallActivity)
	{
		activity = mainHallActivity;
	}

	@Override
	public final void run()
	{
		TournamentManager manager = TournamentManager.getInstance();
		if (manager.isStale())
			manager.refresh();
		// Reposts tournamentsRefresher 60000 ms later whether or not a refresh ran, so the
		// staleness check repeats once a minute.
		activity.handler.postDelayed(activity.tournamentsRefresher, 60000L);
	}
}
