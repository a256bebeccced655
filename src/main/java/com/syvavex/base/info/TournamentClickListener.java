/*
 * Opens TournamentInfoActivity when a tournament row is tapped, passing this summary's tourneyId
 * as EXTRA_TOURNAMENT_ID; TournamentInfoTask later reads that extra from the intent to request the
 * tournament's details.
 */
package com.syvavex.base.info;

import android.content.Intent;
import android.view.View;

final class TournamentClickListener implements View.OnClickListener {
	final TournamentsListActivity activity;
	final TournamentSummary tournament;
	
	TournamentClickListener(TournamentsListActivity activity, TournamentSummary tournament){
		this.activity = activity;
		this.tournament = tournament;
	}

	@Override
	public final void onClick(final View view) {
		final Intent infoIntent = new Intent(activity, TournamentInfoActivity.class);
		infoIntent.putExtra(TournamentInfoActivity.EXTRA_TOURNAMENT_ID, tournament.tourneyId);
		activity.startActivity(infoIntent);
	}
}
