/*
 * Keeps one shared in-memory tournament list, refreshed from the server by LoadTournamentsTask.
 * refresh moves itself to the main thread if needed, sets the loading flag and starts the task;
 * the task later clears the flag, calls update with the response map and notifies listeners.
 * update parses four JSON arrays into Tournament objects and replaces the list only when all of
 * them parse; isStale reports when the list is older than five minutes and no load is running.
 */
package com.syvavex.base.protocol;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public enum TournamentManager {

	INSTANCE;

	/**
	 * 5 * 60 * 1000 = 300000 ms.
	 */
	private static final long CACHE_TTL_MS = 5 * 60 * 1000;

	public static TournamentManager getInstance() {
		return INSTANCE;
	}

	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * One bad entry throws JSONException and discards the whole partial list.
	 */
	private static List parseTournaments(TournamentType type, final JSONArray data) throws JSONException {
		final ArrayList arrayList = new ArrayList();
		for (int i = 0; i < data.length(); ++i) {
			arrayList.add(Tournament.create(type, data.getJSONObject(i)));
		}
		return arrayList;
	}

	private long lastLoadTime;
	boolean loading;
	private List tournaments = new ArrayList();
	List listeners = new ArrayList();

	public final void update(final Map result) throws JSONException {
		final ArrayList list = new ArrayList();

		JSONArray data;

		// Two response shapes: a tourneys string holding one object with four named arrays, or
		// four top-level strings each holding one array; both keep the order progressive bonus,
		// progressive, limited bonus, limited.
		if (result.containsKey("tourneys")) {
			final JSONObject o = new JSONObject((String) result.get("tourneys"));
			list.addAll(parseTournaments(TournamentType.PROGRESSIVE_BONUS_TABLE, o.getJSONArray("progressive_bonus")));
			list.addAll(parseTournaments(TournamentType.PROGRESSIVE_TABLE, o.getJSONArray("progressive")));
			list.addAll(parseTournaments(TournamentType.LIMITED_ENTRY_BONUS_TABLE, o.getJSONArray("limited_entry_bonus")));
			list.addAll(parseTournaments(TournamentType.LIMITED_ENTRY_TABLE, o.getJSONArray("limited_entry")));
		} else {
			data = new JSONArray((String) result.get("PROGRESSIVE_BONUS_TABLE"));
			list.addAll(parseTournaments(TournamentType.PROGRESSIVE_BONUS_TABLE, data));

			data = new JSONArray((String) result.get("PROGRESSIVE_TABLE"));
			list.addAll(parseTournaments(TournamentType.PROGRESSIVE_TABLE, data));

			data = new JSONArray((String) result.get("LIMITED_ENTRY_BONUS_TABLE"));
			list.addAll(parseTournaments(TournamentType.LIMITED_ENTRY_BONUS_TABLE, data));

			data = new JSONArray((String) result.get("LIMITED_ENTRY_TABLE"));
			list.addAll(parseTournaments(TournamentType.LIMITED_ENTRY_TABLE, data));
		}

		// Set only after every array parsed, so a failure keeps the previous list and its age.
		this.lastLoadTime = System.currentTimeMillis();
		this.tournaments = list;
	}

	public final boolean isStale() {
		// lastLoadTime starts at 0, so a manager that has never loaded reports stale unless a load
		// is running.
		return !isLoading() && System.currentTimeMillis() - lastLoadTime > CACHE_TTL_MS;
	}

	private boolean isLoading() {
		return this.loading;
	}

	public final List getTournaments() {
		// update swaps in a new list rather than changing this one, so a view taken earlier keeps
		// showing the old data.
		return Collections.unmodifiableList(this.tournaments);
	}

	public final void refresh() {
		// Off-main calls are reposted and return at once, so the loading check below runs only on
		// the main thread.
		if (Looper.getMainLooper() != Looper.myLooper()) {
			mainHandler.post(new RefreshRunnable(this));
			return;
		}

		// The flag blocks a second task while one runs; LoadTournamentsTask clears it when the
		// result arrives.
		if (!isLoading()) {
			loading = true;
			new LoadTournamentsTask(this).execute();
		}
	}

	public final void addListener(final TournamentListener listener) {
		listeners.add(listener);
	}

	public final void removeListener(TournamentListener listener) {
		listeners.remove(listener);
	}

}
