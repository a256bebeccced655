/*
 * Asks the server to change the account password in the background and reports the outcome on the
 * UI thread. The three field texts go to SyvaVexApi.changePassword. A true result updates the
 * cached account password and shows a confirmation whose OK button finishes the screen. Any other
 * result shows an error box.
 */
package com.syvavex.base.manageaccount;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.syvavex.base.ResourceIds2;
import com.syvavex.base.account.Account;
import com.syvavex.base.account.SyvaVexApi;
import com.zenberel.utils.MessageBox;

final class ChangePasswordTask extends AsyncTask
{

	ProgressDialog progressDialog;

	final ChangePasswordActivity activity;

	ChangePasswordTask(ChangePasswordActivity activity)
	{
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object aobj[])
	{
		return submitPasswordChange();
	}

	/**
	 * result starts as false, so an exception inside the call reports as a failed change.
	 */
	private Boolean submitPasswordChange()
	{
		Boolean result;
		result = false;
		try
		{
			// The texts are passed in the order old, new and confirmation.
			result = SyvaVexApi.changePassword(activity.oldPasswordField.getText().toString(), activity.newPasswordField.getText()
					.toString(), activity.confirmPasswordField.getText().toString());
		}
		catch (Exception exception)
		{
		}

		return result;
	}

	@Override
	protected final void onPostExecute(Object obj)
	{
		handlePasswordResult((Boolean) obj);
	}

	private void handlePasswordResult(Boolean changed)
	{
		super.onPostExecute(changed);
		progressDialog.dismiss();
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
		if (changed.booleanValue())
		{
			// The cached password is replaced only after the server accepts the change. Later code
			// that reads account.getPassword(), such as the signup confirmation, then gets the new
			// one.
			Account.getCurrent().setPassword(activity.newPasswordField.getText().toString());
			// The activity stays open until OK is tapped. PasswordChangedClickListener then sets
			// the result and finishes it.
			builder.setMessage(ResourceIds2.password_changed).setPositiveButton(ResourceIds2.ok, new PasswordChangedClickListener(this))
					.create().show();
		}
		else
		{
			MessageBox.show(activity, ResourceIds2.error_title, ResourceIds2.password_change_failed);
		}
	}

	@Override
	protected final void onPreExecute()
	{
		super.onPreExecute();
		progressDialog = ProgressDialog.show(activity, null, activity.getString(ResourceIds2.progress_message));
	}
}
