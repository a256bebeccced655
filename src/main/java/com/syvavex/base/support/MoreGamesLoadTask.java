/*
 * Fetches the list of other games for this game's id from the portal API in the background. It
 * then parses the list, shows it in MoreGamesActivity and saves the raw JSON as the cache.
 * Failures in either phase are only logged, so the activity keeps whatever it showed before.
 */
package com.syvavex.base.support;

import android.os.AsyncTask;

import com.syvavex.base.GameProvider;
import com.zenberel.utils.InputStreamUtils;
import com.zenberel.utils.Log;
import com.zenberel.utils.SharedHTTPClient;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class MoreGamesLoadTask extends AsyncTask<String, Void, String> {
	final MoreGamesActivity activity;

	MoreGamesLoadTask(MoreGamesActivity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(String... params) {
		String result = null;
		try {
			List<NameValuePair> args = new ArrayList<NameValuePair>();
			args.add(new BasicNameValuePair("do", "other_games"));
			args.add(new BasicNameValuePair("game_id", Integer.toString(GameProvider.getInstance().getGameId())));
			HttpResponse response = SharedHTTPClient.executeGet("http://www.portal.example/cgi-bin/api.plx", args);
			// Unlike the contact form, this check also accepts 3xx codes. Any other status or a
			// null response leaves the result null.
			if ((response != null) && (response.getStatusLine().getStatusCode() >= 200)
					&& (response.getStatusLine().getStatusCode() < 400)) {
				String json = InputStreamUtils.toString(response.getEntity().getContent());
				Log.i("Server responded with: " + json);
				result = json;
			}
		} catch (Exception e) {
			if (Log.LOG_ENABLED) {
				Log.e("Cannot update more games list");
				e.printStackTrace();
			}
		}
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		try {
			// A null result from a failed fetch also goes through this path. The cache is written
			// only after parsing and showing succeed, so JSON that parseGames rejects is never
			// saved.
			List<MoreGame> gamesList = MoreGamesActivity.parseGames(result);
			activity.showGames(gamesList);
			MoreGamesActivity.saveCache(result);
		} catch (Exception e) {
			if (Log.LOG_ENABLED) {
				Log.e("Cannot update more games list");
				e.printStackTrace();
			}
		}
	}
}
