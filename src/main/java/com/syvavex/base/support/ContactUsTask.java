/*
 * Sends the contact form of ContactUsActivity to the portal's contactus2 script off the main
 * thread and reports the outcome in a dialog. onPreExecute shows a progress dialog. doInBackground
 * reads the activity's fields, posts them, and turns any transport, HTTP status or server-code
 * failure into false. onPostExecute dismisses the progress dialog and shows a success or error
 * alert whose OK button finishes the activity. errorMessage is written on the worker thread and
 * read in onPostExecute, which AsyncTask runs only after doInBackground returns.
 */
package com.syvavex.base.support;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.syvavex.base.GameProvider;
import com.syvavex.base.ResourceIds;
import com.syvavex.base.account.Account;
import com.zenberel.utils.InputStreamUtils;
import com.zenberel.utils.SharedHTTPClient;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

final class ContactUsTask extends AsyncTask<Void, Void, Boolean> {
	/**
	 * Also read by both finish listeners, which close this activity from the alert's OK button.
	 */
	final ContactUsActivity activity;
	private ProgressDialog progressDialog;
	/**
	 * Set only when the server answers with a nonzero code. It stays null for every other failure,
	 * so onPostExecute falls back to the generic failure text.
	 */
	private String errorMessage;

	ContactUsTask(ContactUsActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		Boolean result = false;
		try {
			Account account = Account.getCurrent();
			String login = account == null ? null : account.getUserName();
			String sessionId = account == null ? null : account.getSessionId();

			String emailSubject = activity.subjectField.getText().toString();

			List<NameValuePair> args = new ArrayList<NameValuePair>(8);
			args.add(new BasicNameValuePair("json", "1"));

			// Session credentials are sent only as a pair. If either is missing or empty, the
			// request goes out without them.
			if (!TextUtils.isEmpty(sessionId) && !TextUtils.isEmpty(login)) {
				args.add(new BasicNameValuePair("usr", login));
				args.add(new BasicNameValuePair("sid", sessionId));
			}
			args.add(new BasicNameValuePair("gameid", Integer.toString(GameProvider.getInstance().getGameId())));
			if (!TextUtils.isEmpty(emailSubject)) {
				args.add(new BasicNameValuePair("issue", emailSubject));
			}
			args.add(new BasicNameValuePair("name", activity.nameField.getText().toString()));
			args.add(new BasicNameValuePair("email", activity.emailField.getText().toString()));
			// selectedCategory must be a valid index into the activity's category list when the
			// task runs. An out-of-range index throws, lands in the catch and is reported as a
			// generic failure.
			args.add(new BasicNameValuePair("category", activity.categories.get(activity.selectedCategory).key));
			args.add(new BasicNameValuePair("Your_Comments", activity.messageField.getText().toString()));
			args.add(new BasicNameValuePair("key", activity.contactKey));

			final HttpResponse response = SharedHTTPClient.executePost("https://www.portal.example/cgi-bin/contactus2.plx", args);

			// Any status outside 200–299 counts as failure. For example, a 302 or a 404 both go to
			// the catch with errorMessage still null.
			if ((response == null) || (response.getStatusLine().getStatusCode() < 200)
					|| (response.getStatusLine().getStatusCode() >= 300)) {
				throw new Exception();
			} else {
				String serverResponse = InputStreamUtils.toString(response.getEntity().getContent());
				JSONObject json = new JSONObject(serverResponse);
				// A 2xx body must be JSON with an integer code, where 0 means success and anything
				// else carries a message for the user. A missing field throws JSONException and
				// ends as a generic failure.
				if (json.getInt("code") != 0) {
					errorMessage = json.getString("message");
					throw new Exception();
				}
				result = true;
			}
		} catch (Exception e) {
			// any failure is reported to the user in onPostExecute
		}
		return result;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		// progressDialog is non-null here because AsyncTask runs onPreExecute on the main thread
		// before the background work starts.
		progressDialog.dismiss();
		if (result) {
			final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle(ResourceIds.messageSentTitle);
			builder.setMessage(ResourceIds.messageSentText);
			builder.setPositiveButton(ResourceIds.ok, new FinishAfterSuccessListener(this));
			AlertDialog dlg = builder.create();
			dlg.show();

		} else {
			final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle(ResourceIds.errorTitle);
			builder.setMessage(TextUtils.isEmpty(errorMessage) ? activity.getString(ResourceIds.contactUsFailed) : errorMessage);
			builder.setPositiveButton(ResourceIds.ok, new FinishAfterFailureListener(this));
			AlertDialog dlg = builder.create();
			dlg.show();
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = ProgressDialog.show(activity, activity.getString(ResourceIds.sendingTitle), null);
	}
}
