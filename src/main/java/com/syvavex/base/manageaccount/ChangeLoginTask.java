/*
 * Submits a new login name from ChangeLoginActivity in the background and maps the server's
 * numeric reply code to an outcome. A progress dialog is shown before the request and dismissed
 * when the reply arrives. Code 0 stores the new name and finishes the screen with a refresh
 * result. Codes 4 to 7 each show their own error text, and anything else, including a failed
 * request, shows a generic failure.
 */
package com.syvavex.base.manageaccount;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;

import com.syvavex.base.ResourceIds2;
import com.syvavex.base.account.SyvaVexApi;
import com.syvavex.base.authorization.LoginActivity;
import com.zenberel.utils.MessageBox;

import java.util.HashMap;
import java.util.Map;

final class ChangeLoginTask extends AsyncTask
{

	ProgressDialog progressDialog;

	final ChangeLoginActivity activity;

	ChangeLoginTask(ChangeLoginActivity activity)
	{
		this.activity = activity;
	}

	@Override
	protected final Map<String,String> doInBackground(Object aobj[])
	{
		return submitNewLogin();
	}

	/**
	 * Reads the login field when the task runs and sends it as "new_login". A thrown exception
	 * yields null.
	 */
	private Map<String,String> submitNewLogin()
	{
		HashMap request = new HashMap();
		request.put("new_login", activity.loginField.getText().toString());

		Map result = null;
		try
		{
			result = SyvaVexApi.request("change_login", request);
		}
		catch (Exception e)
		{
		}

		return result;
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		handleLoginResult((Map) result);
	}

	private void handleLoginResult(Map response)
	{
		super.onPostExecute(response);
		progressDialog.dismiss();
		// 99 matches no case, so a null map or a missing code falls through to the default
		// "request failed" message.
		int code = 99;
		if (response != null && response.get("code") != null)
		{
			code = Integer.parseInt((String) response.get("code"));
		}
		switch (code)
		{

		case 0:
			// The field is read again here rather than reusing the sent value, so it relies on the
			// text being unchanged while the dialog covers the screen.
			SyvaVexApi.setUserName(activity.loginField.getText().toString());
			LoginActivity.saveUsername(activity.loginField.getText().toString(), activity);
			Intent intent = new Intent(activity, ManageAccountActivity.class);
			intent.putExtra(ManageAccountActivity.EXTRA_ACTIVITY_REFRESH, true);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
			break;
		// Each of codes 4, 5, 6 and 7 has its own message resource, and the order of the cases has
		// no effect.
		case 7:
			MessageBox.show(activity, ResourceIds2.error_title, ResourceIds2.change_login_error_7);
			break;

		case 6:
			MessageBox.show(activity, ResourceIds2.error_title, ResourceIds2.change_login_error_6);
			break;
		case 4:
			MessageBox.show(activity, ResourceIds2.error_title, ResourceIds2.change_login_error_4);
			break;
		case 5:
			MessageBox.show(activity, ResourceIds2.error_title, ResourceIds2.change_login_error_5);
			break;
		default:
			MessageBox.show(activity, ResourceIds2.error_title, ResourceIds2.request_failed);

		}
	}

	@Override
	protected final void onPreExecute()
	{
		super.onPreExecute();
		// The dialog has no title, only the resource message.
		progressDialog = ProgressDialog.show(activity, null, activity.getString(ResourceIds2.progress_message));
	}
}
