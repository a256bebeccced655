/*
 * Sends edited first and last names to the server in the background and turns the numeric reply
 * code into a result. A progress dialog covers the request. Code 0 finishes ChangeNameActivity
 * with a refresh result for ManageAccountActivity, code 10 shows a specific error, and every other
 * outcome shows a generic failure.
 */
package com.syvavex.base.manageaccount;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;

import com.syvavex.base.ResourceIds2;
import com.syvavex.base.account.SyvaVexApi;
import com.zenberel.utils.MessageBox;

import java.util.HashMap;
import java.util.Map;

final class ChangeNameTask extends AsyncTask
{

	ProgressDialog progressDialog;

	final ChangeNameActivity activity;

	ChangeNameTask(ChangeNameActivity activity)
	{
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object aobj[])
	{
		return submitNameChange();
	}

	/**
	 * Both name fields are read at run time and sent together, so one request updates both parts
	 * of the name.
	 */
	private Map submitNameChange()
	{
		HashMap request = new HashMap();
		request.put("firstname", activity.firstNameField.getText().toString());
		request.put("lastname", activity.lastNameField.getText().toString());
		Map result = null;
		try
		{
			result = SyvaVexApi.request("change_name", request);
		}
		catch (Exception exception)
		{
		}
		return result;
	}

	@Override
	protected final void onPostExecute(Object obj)
	{
		handleNameResult((Map) obj);
	}

	private void handleNameResult(Map response)
	{
		super.onPostExecute(response);
		progressDialog.dismiss();
		// 99 is a fallback that hits the default branch when the reply is null or has no code.
		int code = 99;
		if (response != null && response.get("code") != null)
		{
			code = Integer.parseInt((String) response.get("code"));
		}
		switch (code)
		{
		case 0:
			Intent intent = new Intent(activity, ManageAccountActivity.class);
			intent.putExtra(ManageAccountActivity.EXTRA_ACTIVITY_REFRESH, true);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
			break;
		// Code 10 is the only server error with its own message here.
		case 10:
			MessageBox.show(activity, ResourceIds2.error_title, ResourceIds2.change_name_error_10);
			break;
		default:
			MessageBox.show(activity, ResourceIds2.error_title, ResourceIds2.request_failed);
		}
	}

	@Override
	protected final void onPreExecute()
	{
		super.onPreExecute();
		// Title and message are literal strings here, not resource lookups as in the sibling
		// tasks.
		progressDialog = ProgressDialog.show(activity, "Updating", "Please wait");
	}
}
