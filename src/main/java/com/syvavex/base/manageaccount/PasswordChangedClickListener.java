/*
 * Handles the OK button of the password-changed dialog. It sets RESULT_OK with the refresh flag on
 * the task's activity and finishes it, which ends the password change started by
 * ChangePasswordTask.
 */
package com.syvavex.base.manageaccount;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

final class PasswordChangedClickListener implements android.content.DialogInterface.OnClickListener
{

	final ChangePasswordTask task;

	PasswordChangedClickListener(ChangePasswordTask task)
	{
		this.task = task;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i)
	{
		// The target class only tags the intent; it carries the refresh flag back as result data.
		Intent intent = new Intent(task.activity, ManageAccountActivity.class);
		intent.putExtra(ManageAccountActivity.EXTRA_ACTIVITY_REFRESH, true);
		task.activity.setResult(Activity.RESULT_OK, intent);
		task.activity.finish();
	}
}
