/*
 * Callbacks for tournament list events; LoadTournamentsTask calls onTournamentsLoaded after a
 * successful update.
 */
package com.syvavex.base.protocol;

public interface TournamentListener {

	public void onTournamentsLoaded();
	
	public void onStateChanged();

	public void onError();

}
