/*
 * Positive-button handler for the reset confirmation dialog. It reaches the task's activity and
 * finishes it, closing the reset screen once the user acknowledges.
 */
package com.syvavex.base.authorization;

import android.content.DialogInterface;

final class ResetDialogClickListener implements DialogInterface.OnClickListener {

	// outer class
	final PasswordResetTask task;

	ResetDialogClickListener(final PasswordResetTask task) {
		this.task = task;
	}

	/** {@inheritDoc} */
	public final void onClick(final DialogInterface dialogInterface,
			final int which) {
		task.activity.finish();
	}
}
