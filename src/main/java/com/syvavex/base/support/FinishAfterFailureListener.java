/*
 * OK-button handler for the contact-form error alert. It finishes the form's activity, which it
 * reaches through the task.
 */
package com.syvavex.base.support;

import android.content.DialogInterface;

final class FinishAfterFailureListener implements DialogInterface.OnClickListener {
	final ContactUsTask task;

	FinishAfterFailureListener(ContactUsTask task) {
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		task.activity.finish();
	}
}
