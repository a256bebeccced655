/*
 * Uploads the user's own bitmap as the new avatar in the background, then finishes
 * ChangeIconActivity with a refresh result on success. The server's JSON "code" field decides
 * success in the worker thread, so the UI-thread handler only checks for null. A progress dialog
 * covers the upload.
 */
package com.syvavex.base.manageaccount;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;

import com.syvavex.base.ResourceIds2;
import com.syvavex.base.account.SyvaVexApi;
import com.zenberel.utils.MessageBox;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

final class UploadAvatarTask extends AsyncTask
{

	ProgressDialog progressDialog;

	final ChangeIconActivity activity;

	UploadAvatarTask(ChangeIconActivity activity)
	{
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object aobj[])
	{
		return uploadAvatarFile();
	}

	/**
	 * Returns the HTTP response only when the upload succeeded and the server returned code 0;
	 * every other outcome becomes null.
	 */
	private HttpResponse uploadAvatarFile()
	{
		HttpResponse uploadResp = null;
		try
		{
			// Sends activity.selectedBitmap under the form field "avafile" with the "change_face"
			// action.
			uploadResp = SyvaVexApi.uploadAvatar("change_face", "avafile", activity.selectedBitmap);
			// a reply whose code is not 0 is a refused upload
			if (new JSONObject(EntityUtils.toString(uploadResp.getEntity())).getInt("code") != 0)
			{
				uploadResp = null;
			}
		}
		catch (Exception e)
		{
			// Network, parse or missing-field errors all count as a failed upload.
			uploadResp = null;
		}
		return uploadResp;
	}

	@Override
	protected final void onPostExecute(Object obj)
	{
		handleUploadResponse((HttpResponse) obj);
	}

	private void handleUploadResponse(HttpResponse httpResponse)
	{
		super.onPostExecute(httpResponse);
		// Called on both outcomes, before the dialog is dismissed.
		ChangeIconActivity.highlightSelectedAvatar(activity);
		progressDialog.dismiss();
		// A null response covers both a thrown error and a nonzero code, so both show the same
		// generic message.
		if (httpResponse == null)
		{
			MessageBox.show(activity, ResourceIds2.error_title, ResourceIds2.request_failed);
			return;
		}
		Intent intent = new Intent(activity, ManageAccountActivity.class);
		intent.putExtra(ManageAccountActivity.EXTRA_ACTIVITY_REFRESH, true);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}

	@Override
	protected final void onPreExecute()
	{
		progressDialog = ProgressDialog.show(activity, activity.getResources().getString(ResourceIds2.progress_title),
				activity.getResources().getString(ResourceIds2.progress_message));
		super.onPreExecute();
	}
}
