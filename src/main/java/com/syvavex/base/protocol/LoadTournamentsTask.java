/*
 * Runs one tournament-list request off the main thread and applies it back on the main thread for
 * TournamentManager. doInBackground calls the arc_tourneys API with the current game id and yields
 * null on any failure. onPostExecute clears the manager's loading flag, passes the map to
 * manager.update and then tells listeners of the outcome.
 */
package com.syvavex.base.protocol;

import android.os.AsyncTask;

import com.syvavex.base.GameProvider;
import com.syvavex.base.account.SyvaVexApi;
import com.zenberel.utils.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class LoadTournamentsTask extends AsyncTask {
	final TournamentManager manager;

	LoadTournamentsTask(TournamentManager manager) {
		this.manager = manager;
	}

	@Override
	protected final Object doInBackground(final Object[] params) {
		return fetchTournaments();
	}

	@Override
	protected final void onPostExecute(Object result) {
		applyResult((Map) result);
	}

	@Override
	protected final void onPreExecute() {
		for (Object listener : manager.listeners) {
		}
	}

	private static Map fetchTournaments() {
		final Map<String, String> args = new HashMap<String, String>();
		final GameProvider provider = GameProvider.getInstance();
		args.put("gameid", Integer.toString(provider.getGameId()));
		Map result;
		try {
			result = SyvaVexApi.request("arc_tourneys", args);
		} catch (Exception e) {
			if (Log.LOG_ENABLED) {
				Log.e("Cannot update tournaments");
				e.printStackTrace();
			}
			result = null;
		}
		return result;
	}

	private void applyResult(Map result) {
		// Cleared before parsing so a later refresh can start even when this result fails to
		// parse.
		manager.loading = false;
		if (result == null) {
			notifyFailed();
		} else {
			try {
				// A parse exception here leaves the manager's previous list in place and takes the
				// failure path.
				manager.update(result);
				notifyLoaded();
			} catch (Exception e) {
				if (Log.LOG_ENABLED) {
					Log.e("Cannot parse tournaments");
					e.printStackTrace();
				}
				notifyFailed();
			}
		}
	}

	private void notifyLoaded() {
		// The listener list is untyped, so it is cast; each listener hears onTournamentsLoaded
		// only after update succeeded.
		for (final TournamentListener listener : (List<TournamentListener>) manager.listeners) {
			listener.onTournamentsLoaded();
		}
	}

	private void notifyFailed() {
		for (Object listener : manager.listeners) {
		}
	}
}
