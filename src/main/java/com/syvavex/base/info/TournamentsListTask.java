/*
 * Fetches the tournaments within a date range and rebuilds the list in TournamentsListActivity.
 * execute must be given two Calendars, start then end. onPreExecute opens a modal progress dialog
 * that showTournaments or onCancelled later dismisses. The background step sends the dates as
 * month, day and year fields, turns each entry of the "Tourneys" array into a TournamentSummary,
 * and returns null on any failure so the UI step can tell failure apart from an empty result.
 */
package com.syvavex.base.info;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.syvavex.base.ResourceIds2;
import com.syvavex.base.account.SyvaVexApi;
import com.zenberel.utils.InputStreamUtils;
import com.zenberel.utils.Log;
import com.zenberel.utils.MessageBox;
import com.zenberel.utils.SharedHTTPClient;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

final class TournamentsListTask extends AsyncTask {
	final TournamentsListActivity activity;
	/**
	 * Created in onPreExecute; onCancelled and showTournaments both dismiss it, so they depend on
	 * onPreExecute having run first.
	 */
	ProgressDialog progressDialog;
	/**
	 * startDate and endDate are assigned from the execute arguments when fetchTournaments begins,
	 * on the background thread.
	 */
	Calendar startDate;
	Calendar endDate;
	
	TournamentsListTask(TournamentsListActivity activity) {
		this.activity = activity;
	}

	/**
	 * The byte argument is ignored; this only delegates to the one-argument constructor.
	 */
	TournamentsListTask(TournamentsListActivity activity, byte unused) {
		this(activity);
	}
	
	@Override
	protected final ArrayList doInBackground(Object... dates) {
		// dates[0] is the start date and dates[1] the end date.
		return fetchTournaments((Calendar)dates[0], (Calendar)dates[1]);
	}

	@Override
	protected final void onPostExecute(Object tournaments) {
		showTournaments((ArrayList) tournaments);
	}

	@Override
	protected final void onCancelled() {
		progressDialog.dismiss();
	}

	protected final void onPreExecute() {
		progressDialog = ProgressDialog.show(activity,  activity.getString(ResourceIds2.progressTitle), activity.getString(ResourceIds2.progressMessage));
		super.onPreExecute();
	}
	/**
	 * A single malformed entry throws out of the loop into the catch, leaving tournaments null, so
	 * one bad entry makes the whole load count as failed.
	 */
	private ArrayList fetchTournaments(Calendar... params){
		startDate = params[0];
		endDate = params[1];
		ArrayList tournaments = null;
		final List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		parameters.add(new BasicNameValuePair("json","1"));
		parameters.add(new BasicNameValuePair("a_usr", SyvaVexApi.getUserName()));
		parameters.add(new BasicNameValuePair("a_sid", SyvaVexApi.getSessionId()));
		// Calendar.MONTH is 0-based, so January (0) is sent as "1"; Calendar.DATE is the day of
		// the month and is sent unchanged.
		parameters.add(new BasicNameValuePair("fmm", Integer.toString(startDate.get(Calendar.MONTH) + 1)));
		parameters.add(new BasicNameValuePair("fdd", Integer.toString((startDate.get(Calendar.DATE)))));
		parameters.add(new BasicNameValuePair("fyyyy", Integer.toString((startDate.get(Calendar.YEAR)))));
		parameters.add(new BasicNameValuePair("tmm", Integer.toString(endDate.get(Calendar.MONTH) + 1)));
		parameters.add(new BasicNameValuePair("tdd", Integer.toString((endDate.get(Calendar.DATE)))));
		parameters.add(new BasicNameValuePair("tyyyy", Integer.toString((endDate.get(Calendar.YEAR)))));
		HttpResponse response = SharedHTTPClient.executeGet("https://www.portal.example/cgi-bin/arc_trnstat.plx", parameters);
		if(response!=null && response.getStatusLine().getStatusCode()>=200 && response.getStatusLine().getStatusCode()<300){
			try{
				InputStream inputStream = response.getEntity().getContent();
				String content = InputStreamUtils.toString(inputStream);
				JSONObject jsonObject = new JSONObject(content);
				// Code 2: log in again and retry
				if(jsonObject.has("code") && jsonObject.getInt("code") == 2) {
					// If the re-login fails, control falls through to return tournaments, which is
					// still null.
					if(SyvaVexApi.login())
						return fetchTournaments(params);
				} else {
					JSONArray array = jsonObject.getJSONArray("Tourneys");
					ArrayList<TournamentSummary> loaded = new ArrayList<TournamentSummary>();
					for(int i=0; i<array.length(); i++)
						loaded.add(new TournamentSummary(array.getJSONObject(i)));
					tournaments = loaded;
				}
			} catch (Exception e) {
				if(Log.LOG_ENABLED)
					e.printStackTrace();
			}
		}
		return tournaments;
	}

	private void showTournaments(ArrayList tournaments)
	{
		super.onPostExecute(tournaments);
		progressDialog.dismiss();
		
		// Old rows are cleared only on success, so a failed load keeps the previous list on screen
		// beneath the message box.
		if(tournaments != null)
		{
			activity.resultsLayout.removeAllViews();
			// An empty list from the server shows the empty view rather than the failure message.
			if (tournaments.size() == 0)
				activity.addEmptyView();
			else
				for (final TournamentSummary tournament : (ArrayList<TournamentSummary>)tournaments)
					activity.addTournamentRow(tournament);	
	
		} else
			MessageBox.show(activity, ResourceIds2.failureTitle, ResourceIds2.failureMessage);
	}
}
