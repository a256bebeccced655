/*
 * Sends the avatar picked from the built-in set to the server off the UI thread and reports the
 * outcome back on it. onPreExecute shows a progress dialog, doInBackground builds the request from
 * the activity's avatarId, and onPostExecute dismisses the dialog. On success it returns RESULT_OK
 * with the refresh flag to the caller; otherwise it shows an error box.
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

final class ChangeIconTask extends AsyncTask
{

	/**
	 * Created in onPreExecute and dismissed in the result handler, so it is set before the handler
	 * runs.
	 */
	ProgressDialog progressDialog;

	final ChangeIconActivity activity;

	ChangeIconTask(ChangeIconActivity activity)
	{
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object aobj[])
	{
		return requestIconChange();
	}

	@Override
	protected final void onPostExecute(Object obj)
	{
		handleIconResult((Map) obj);

	}

	private void handleIconResult(Map response)
	{
		super.onPostExecute(response);
		progressDialog.dismiss();
		if (response != null)
		{
			// The "code" field is compared as a string: "0" is success, and any other value shows
			// the server's own "descr" text.
			if (((String) response.get("code")).equals("0"))
			{
				Intent intent = new Intent(activity, ManageAccountActivity.class);
				intent.putExtra(ManageAccountActivity.EXTRA_ACTIVITY_REFRESH, true);
				activity.setResult(Activity.RESULT_OK, intent);
				activity.finish();
			}
			else
			{
				MessageBox.show(activity, ResourceIds2.error_title, (String) response.get("descr"));
			}
		}
		else
		{
			// A null map means the request threw or returned nothing.
			MessageBox.show(activity, ResourceIds2.error_title, ResourceIds2.request_failed);
		}
	}

	@Override
	protected final void onPreExecute()
	{
		progressDialog = ProgressDialog.show(activity, activity.getResources().getString(ResourceIds2.progress_title),
				activity.getResources().getString(ResourceIds2.progress_message));
		super.onPreExecute();
	}

	private Map requestIconChange()
	{
		Map params = new HashMap();
		// Sent ids are one higher than avatarId: index 4 sends "5", and the default choice (-1,
		// set by IconSelectClickListener) sends "0".
		params.put("id", Integer.toString(activity.avatarId + 1));
		Map result = null;
		try
		{
			// Any exception leaves result null, which the handler reports as a failed request.
			result = SyvaVexApi.request("change_face", params);
		}
		catch (Exception exception)
		{
		}
		return result;
	}
}
