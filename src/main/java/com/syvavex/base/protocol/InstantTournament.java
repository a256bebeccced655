/*
 * Tournament variant read from the same JSON object as its base, adding a rival limit and a prize
 * amount.
 */
package com.syvavex.base.protocol;

import org.json.JSONException;
import org.json.JSONObject;

public final class InstantTournament extends Tournament {

	private static final long serialVersionUID = 1L;

	private int maxRivals;
	private Money prizes;

	protected InstantTournament(TournamentType type, final JSONObject o) throws JSONException {
		super(type, o);
		// Runs after the base reads its keys; a missing NRivalsMax or Prizes throws JSONException.
		maxRivals = o.getInt("NRivalsMax");
		prizes = new Money(o.getString("Prizes"));
	}

	public final int getMaxRivals() {
		return maxRivals;
	}

	public final Money getPrizes() {
		return prizes;
	}

	@Override
	public final String toString() {
		return "InstantTournament [" + super.toString() + ", maxRivals=" + maxRivals + ", prize=" + prizes + "]";
	}

}
