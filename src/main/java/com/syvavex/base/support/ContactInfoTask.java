/*
 * Loads the contact form's data in the background. A progress dialog opens on the UI thread, and
 * the worker thread fetches the category list and a contact key from the server. When someone is
 * signed in, it also fetches the account's email and real name, and the results are then written
 * into the activity's fields. Only a fully successful fetch sets the activity's loaded flag, so
 * after a failure the activity starts a new task on its next resume. On failure an error dialog
 * whose button closes the activity is shown, unless the connection check has already told the
 * user.
 */
package com.syvavex.base.support;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.syvavex.base.DialogBuilder;
import com.syvavex.base.MessageDispatcher;
import com.syvavex.base.StringResources;
import com.syvavex.base.account.Account;
import com.syvavex.base.account.SyvaVexApi;
import com.zenberel.utils.InputStreamUtils;
import com.zenberel.utils.InternetConnection;
import com.zenberel.utils.Log;
import com.zenberel.utils.SharedHTTPClient;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

final class ContactInfoTask extends AsyncTask<Void, Void, Boolean> {
	/**
	 * Package-visible so FinishClickListener can reach the activity and close it.
	 */
	final ContactUsActivity activity;
	private ProgressDialog progressDialog;
	/**
	 * Written on the worker thread by fetchContactInfo and read in onPostExecute; it stays null
	 * when no account data was loaded.
	 */
	private String email;
	private String realName;

	ContactInfoTask(ContactUsActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Boolean doInBackground(Void... params) {
		return fetchContactInfo();
	}
	
	@Override
	protected final void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		
		// Any exception from dismissing the dialog is swallowed, so the fields are still filled
		// and the error check still runs.
		try {
			progressDialog.dismiss();
		} catch (Exception ignored) {}
		
		if (!TextUtils.isEmpty(email)) {
			activity.emailField.setText(email);
		}
		
		if (!TextUtils.isEmpty(realName)) {
			activity.nameField.setText(realName);
		}
		
		// The error dialog appears only for a failed fetch, and only when notifyUserIfNoConnection
		// returns false.
		if (!result && !InternetConnection.notifyUserIfNoConnection(activity)) {
			DialogBuilder builder = new DialogBuilder();
			builder.setTitle(activity.getString(StringResources.errorTitle));
			builder.setMessage(activity.getString(StringResources.loadFailed));
			builder.addButton(activity.getString(StringResources.ok), new FinishClickListener(this));
			MessageDispatcher.getInstance().show(builder.build());
		}
	}
	
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		
		progressDialog = ProgressDialog.show(activity, activity.getString(StringResources.loading), null);
		
	}

	/**
	 * Returns true only when the status is 2xx, the JSON code is 0, and the key and every category
	 * are read. Every failure, including the bare exceptions thrown here, lands in the outer catch
	 * and returns false.
	 */
	private Boolean fetchContactInfo() {
		try {
			List<NameValuePair> getParams = new ArrayList<NameValuePair>();
			// The query is json=1 plus lang set to the uppercased language string, so en is sent
			// as EN.
			getParams.add(new BasicNameValuePair("json", "1"));
			getParams.add(new BasicNameValuePair("lang", activity
					.getString(StringResources.language).toUpperCase()));

			HttpResponse response = SharedHTTPClient.executeGet(
					"http://www.games.example/cgi-bin/contactus2.plx",
					getParams);
			if (response != null && response.getStatusLine().getStatusCode() >= 200
					&& response.getStatusLine().getStatusCode() < 300) {

				String content = InputStreamUtils.toString(response
						.getEntity().getContent());

				JSONObject json = new JSONObject(content);
				if (json.getInt("code") != 0) {
					throw new Exception();
				}

				activity.contactKey = json.getString("key");
				JSONObject categories = json.getJSONObject("categories");

				// Categories arrive as a key-to-name object. Each pair is appended to the
				// activity's list in the order keys() yields them, and that list order is the
				// index order the picker uses.
				Iterator keys = categories.keys();
				while (keys.hasNext()) {
					String key = (String) keys.next();
					String name = categories.getString(key);
					activity.categories.add(new Category(key, name));
				}

				// Load some account information.
				Account account = Account.getCurrent();
				// Account lookups have their own try, so a failure there only leaves email and
				// name unset and the fetch still counts as successful.
				if (account != null
						&& !TextUtils.isEmpty(account.getSessionId())) {
					try {
						Map<String, String> accountInfo = SyvaVexApi
								.request("account", null);

						for (String key : accountInfo.keySet()) {
							Log.d(key + " = " + accountInfo.get(key));
						}

						this.email = accountInfo.get("email");

						JSONObject realNameJson = new JSONObject(
								accountInfo.get("real_name"));
						// With first_name A and last_name B, the name field receives "A B".
						this.realName = realNameJson.getString("first_name")
								+ " " + realNameJson.getString("last_name");
					} catch (Exception e) {
						if (Log.LOG_ENABLED) {
							Log.w("Cannot load account information");
							e.printStackTrace();
						}
					}
				}
				
				// Set only after everything above has succeeded; this is what stops onResume from
				// starting another load.
				activity.categoriesLoaded = true;
				
				return true;
			} else {
				throw new Exception();
			}
		} catch (Exception e) {
			if (Log.LOG_ENABLED) {
				e.printStackTrace();
			}
		}
		return false;
	}

	private void handleResult(Boolean result) {
		super.onPostExecute(result);
		
		try {
			progressDialog.dismiss();
		} catch (Exception ignored) {}
		
		if (!TextUtils.isEmpty(email)) {
			activity.emailField.setText(email);
		}
		
		if (!TextUtils.isEmpty(realName)) {
			activity.nameField.setText(realName);
		}
		
		if(!result && !InternetConnection.notifyUserIfNoConnection(activity)) {
			DialogBuilder builder = new DialogBuilder();
			builder.setTitle(activity.getString(StringResources.errorTitle));
			builder.setMessage(activity.getString(StringResources.loadFailed));
			builder.addButton(activity.getString(StringResources.ok), new FinishClickListener(this));
			MessageDispatcher.getInstance().show(builder.build());
		}
	}

}
