/*
 * Runs a lost-password request off the UI thread and reports the outcome on it. doInBackground
 * calls requestReset, which sends the username and email to the reset endpoint and returns the
 * JSON "code" as an Integer. onPostExecute then dismisses the progress dialog and shows either a
 * confirmation or an error. The caller supplies the activity and the progress dialog, and the
 * confirmation's OK button finishes the activity through ResetDialogClickListener.
 */
package com.syvavex.base.authorization;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.AsyncTask;

import com.syvavex.base.ResourceIds2;
import com.zenberel.utils.InputStreamUtils;
import com.zenberel.utils.MessageBox;

import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import org.json.JSONObject;

final class PasswordResetTask extends AsyncTask {

	// parent activity
	final ResetPasswordActivity activity;
	// username in request
	final String username;
	// email address in request
	final String email;
	// dialog with progress
	final Dialog dialog;

	PasswordResetTask(final ResetPasswordActivity activity,
			final String username, final String email, final Dialog dialog) {
		super();
		this.activity = activity;
		this.username = username;
		this.email = email;
		this.dialog = dialog;
	}

	/** {@inheritDoc} */
	protected final Object doInBackground(final Object[] params) {
		return requestReset();
	}

	/** {@inheritDoc} */
	protected final void onPostExecute(final Object result) {
		// The cast relies on doInBackground returning requestReset's Integer, which is never null
		// because every path through it assigns a value.
		final Integer code = (Integer) result;
		super.onPostExecute(code);
		// Dismiss is only called while the dialog is still showing.
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
		AlertDialog.Builder builder;
		// Code 0 means success and 101 is shown as a declined reset. Every other value, including
		// -1 from a failed request, is shown as a generic failure.
		switch (code.intValue()) {
		case 0:
			builder = new AlertDialog.Builder(activity);
			// Title and message each join a localized prefix and the request value with one space,
			// so the user sees which account and address were used.
			builder.setTitle(String.format("%s %s", activity
					.getString(ResourceIds2.password_reset_title), username));
			builder.setMessage(String.format("%s %s", activity
					.getString(ResourceIds2.password_reset_message), email));
			// Pressing OK finishes the reset screen via ResetDialogClickListener.
			builder.setPositiveButton(ResourceIds2.ok,
					new ResetDialogClickListener(this));
			builder.show();
			break;

		case 101:
			MessageBox.show(activity, ResourceIds2.error_title, ResourceIds2.password_reset_declined);
			break;

		default:
			MessageBox.show(activity, ResourceIds2.error_title, ResourceIds2.password_reset_failed);
		}
	}

	/**
	 * Performs a blocking HTTP GET, so it must only run from doInBackground. Any exception maps to
	 * -1 so that onPostExecute shows the failure message: a bad URL, a timeout, an I/O error, a
	 * non-JSON body or a missing "code" key.
	 */
	private Integer requestReset() {
		Integer returnValue;
		try {
			final String api = "https://a1.boardhall.example/cgi-bin/lostpwd.plx?usr=%s&email=%s&json=1";
			// URLEncoder.encode escapes both values so that characters such as & or spaces stay
			// inside their own query parameters.
			final URL url = new URL(String.format(api,
					URLEncoder.encode(username), URLEncoder.encode(email)));
			final URLConnection connection = url.openConnection();
			// Connecting may take up to 20 s and each read up to 40 s; a timeout becomes -1
			// through the catch below.
			connection.setConnectTimeout(20000);
			connection.setReadTimeout(40000);
			final String answer = InputStreamUtils.toString(connection.getInputStream());
			final JSONObject json = new JSONObject(answer);
			returnValue = json.getInt("code");
		} catch (final Exception e) {
			returnValue = -1;
		}
		return returnValue;
	}

	private void showResult(final Integer code) {
		super.onPostExecute(code);
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
		AlertDialog.Builder builder;
		switch (code.intValue()) {
		case 0:
			builder = new AlertDialog.Builder(activity);
			builder.setTitle(String.format("%s %s", activity
					.getString(ResourceIds2.password_reset_title), username));
			builder.setMessage(String.format("%s %s", activity
					.getString(ResourceIds2.password_reset_message), email));
			builder.setPositiveButton(ResourceIds2.ok,
					new ResetDialogClickListener(this));
			builder.show();
			break;

		case 101:
			MessageBox.show(activity, ResourceIds2.error_title, ResourceIds2.password_reset_declined);
			break;

		default:
			MessageBox.show(activity, ResourceIds2.error_title, ResourceIds2.password_reset_failed);
		}
	}
}
