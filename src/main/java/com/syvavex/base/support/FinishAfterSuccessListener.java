/*
 * OK-button handler for the message-sent alert. It finishes the contact form's activity, which it
 * reaches through the task.
 */
package com.syvavex.base.support;

import android.content.DialogInterface;

final class FinishAfterSuccessListener implements DialogInterface.OnClickListener {
	final ContactUsTask task;

	FinishAfterSuccessListener(ContactUsTask task) {
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		task.activity.finish();
	}
}
