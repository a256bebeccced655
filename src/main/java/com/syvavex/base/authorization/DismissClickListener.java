/*
 * Dialog button handler that only closes the dialog it was clicked in; the stored LoginTask is not
 * read.
 */
package com.syvavex.base.authorization;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {

	final LoginTask loginTask;

	DismissClickListener(LoginTask loginTask) {
		this.loginTask = loginTask;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	
}
