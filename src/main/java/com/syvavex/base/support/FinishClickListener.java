/*
 * When the error dialog's button is pressed, this listener closes the activity that owns the given
 * info task, leaving the contact screen.
 */
package com.syvavex.base.support;

import android.content.DialogInterface;

final class FinishClickListener implements DialogInterface.OnClickListener {
	private final ContactInfoTask task;

	FinishClickListener(ContactInfoTask task) {
		this.task = task;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		task.activity.finish();
	}
};
