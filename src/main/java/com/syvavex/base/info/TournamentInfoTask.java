/*
 * Loads one tournament's details on a background thread and stores them in fields of the
 * TournamentInfoActivity that owns the task. onPreExecute swaps the refresh button for a progress
 * indicator, doInBackground sends a GET carrying the session credentials, the game id and the
 * tournament id from the activity's intent, then parses the JSON reply into the activity's fields.
 * onPostExecute refreshes the user header, raises a failure dialog through MessageDispatcher when
 * loading did not succeed, then redraws the details and restores the button. Those activity fields
 * are written on the background thread and read on the UI thread only after the task finishes.
 */
package com.syvavex.base.info;

import android.os.AsyncTask;
import android.view.View;

import com.syvavex.base.GameProvider;
import com.syvavex.base.ResourceIds2;
import com.syvavex.base.DialogBuilder;
import com.syvavex.base.MessageDispatcher;
import com.syvavex.base.account.SyvaVexApi;
import com.syvavex.base.protocol.Money;
import com.zenberel.utils.InputStreamUtils;
import com.zenberel.utils.Log;
import com.zenberel.utils.ParseUtils;
import com.zenberel.utils.SharedHTTPClient;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

final class TournamentInfoTask extends AsyncTask {
	final TournamentInfoActivity activity;
	
	TournamentInfoTask(TournamentInfoActivity activity) {
		this.activity = activity;
	}

	/**
	 * The byte argument is ignored; this only delegates to the one-argument constructor.
	 */
	TournamentInfoTask(TournamentInfoActivity activity, byte unused) {
		this(activity);
	}
	
	@Override
	protected final Boolean doInBackground(Object[] params) {
		return loadTournamentInfo();
	}

	@Override
	protected final void onPostExecute(Object result) {
		showTournamentInfo((Boolean) result);
	}

	/**
	 * Both visibility changes are reversed at the end of showTournamentInfo, whether loading
	 * succeeded or not.
	 */
	protected final void onPreExecute() {
		super.onPreExecute();
		activity.refreshButton.setVisibility(View.INVISIBLE);
		activity.refreshProgress.setVisibility(View.VISIBLE);
	}
	/**
	 * Returns true only once every required field is assigned; returns false for a null response,
	 * a non-2xx status, a failed re-login, or any exception outside the per-row loops. The retry
	 * after re-login is a fresh recursive call, so the user name and session id are read again.
	 */
	private Boolean loadTournamentInfo(){
		final List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		parameters.add(new BasicNameValuePair("partner","GC"));
		parameters.add(new BasicNameValuePair("json","1"));
		parameters.add(new BasicNameValuePair("a_usr", SyvaVexApi.getUserName()));
		parameters.add(new BasicNameValuePair("a_sid", SyvaVexApi.getSessionId()));
		parameters.add(new BasicNameValuePair("gameid", Integer.toString(GameProvider.getInstance().getGameId())));
		parameters.add(new BasicNameValuePair("tid", activity.getIntent().getStringExtra(TournamentInfoActivity.EXTRA_TOURNAMENT_ID)));
		HttpResponse response = SharedHTTPClient.executeGet("https://portal.example/cgi-bin/arc_id.plx", parameters);
		// Only 2xx codes are parsed; a 302 or a 500, for example, skips straight to return false.
		if(response != null && response.getStatusLine().getStatusCode() >= 200 && response.getStatusLine().getStatusCode() < 300){
			try{
				InputStream inputStream = response.getEntity().getContent();
				String content = InputStreamUtils.toString(inputStream);
				Log.d("Response: " + response);

				JSONObject responseData = new JSONObject(content);
				// Code 2: log in again and retry
				if(responseData.has("code") && responseData.getInt("code") == 2) {
					if(SyvaVexApi.login())
						return loadTournamentInfo();
					else
						return false;
				}
				// getInt and getString throw on a missing key, which lands in the outer catch and
				// returns false; fields assigned before that point keep their new values.
				activity.templateId = responseData.getInt("TMPL_ID");
				activity.tournamentName = responseData.getString("TOURNEY_NAME");
				activity.gameId = ParseUtils.objToInt(responseData.get("GAMEID"));
				activity.gameName = responseData.getString("GAME_NAME");
				activity.finished = ParseUtils.objToBoolean(responseData.get("FINISHED"));
				activity.winnerDeclared = ParseUtils.objToBoolean(responseData.get("WINNER_DECLARED"));
				activity.youWon = ParseUtils.objToBoolean(responseData.get("YOU_WON"));
				// New lists replace the old ones; a malformed entry is logged and skipped, so a
				// MATCHES array of 5 with one bad object yields 4 rows.
				activity.results = new ArrayList<ResultRow>();
				JSONArray array = responseData.getJSONArray("MATCHES");
				for(int i=0; i<array.length(); i++) {
					try{
						activity.results.add(new ResultRow(array.getJSONObject(i)));
					} catch (Exception e) {
						if(Log.LOG_ENABLED) {
							Log.w("Cannot create match!");
							e.printStackTrace();
						}
					}
				}
				activity.prizes = new ArrayList<PrizeRow>();
				array = responseData.getJSONArray("PRIZES");
				for(int i=0; i<array.length(); i++) {
					try{
						activity.prizes.add(new PrizeRow(array.getJSONObject(i)));
					} catch (Exception e) {
						if(Log.LOG_ENABLED) {
							Log.w("Cannot create prize!");
							e.printStackTrace();
						}
					}
				}
				// The check is a case-sensitive substring test, so any fee type containing "Bonus"
				// counts as a bonus entry.
				activity.bonusEntry = responseData.getString("Entry_Fee_Type").contains("Bonus");
				activity.entryFee = new Money(responseData.getString("Entry_Fee"));
				activity.totalPrize = new Money(responseData.getString("CASH_PRIZE"));
				activity.place = ParseUtils.objToInt(responseData.get("NC_PLAYERS"));
				// N_PLAYERS is optional: when absent rivalCount becomes 0 instead of throwing.
				if(responseData.has("N_PLAYERS"))
					activity.rivalCount = ParseUtils.objToInt(responseData.get("N_PLAYERS")); 
				else
					activity.rivalCount = 0;
				// Converts FinishTime from the Eastern format to the local one; a missing or
				// unparsable value leaves finishTime null without failing the load.
				try {
					activity.finishTime = TournamentInfoActivity.LOCAL_DATE_FORMAT.format(TournamentInfoActivity.EASTERN_DATE_FORMAT.parse(ParseUtils.objToStr(responseData.getString("FinishTime"))));
				} catch (Exception e) {
					activity.finishTime = null;
				}
				// Set last, so dataLoaded turns true only after all required fields were read.
				activity.dataLoaded = true;
				return true;
			} catch (Exception e) {	
				e.printStackTrace();
			}
		}
		return false;
	}
	
	/**
	 * A null result is handled like false; refreshDetails and the button restore still run after
	 * the failure dialog.
	 */
	private void showTournamentInfo(Boolean success)
	{
		super.onPostExecute(success);
		activity.updateUserHeader();
		
		if(success == null || !success)
		{
			DialogBuilder builder = new DialogBuilder();
			builder.setTitle(activity.getString(ResourceIds2.failureTitle));
			builder.setMessage(activity.getString(ResourceIds2.failureMessage));
			MessageDispatcher.getInstance().show(builder.build());
		}
	
		activity.refreshDetails();
		activity.refreshButton.setVisibility(View.VISIBLE);
		activity.refreshProgress.setVisibility(View.INVISIBLE);
	}
}
