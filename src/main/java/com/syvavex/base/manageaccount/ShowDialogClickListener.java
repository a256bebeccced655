/*
 * Opens a prepared AlertDialog when a view is tapped. ChangeQuestionActivity uses it for its
 * question list.
 */
package com.syvavex.base.manageaccount;

import android.app.AlertDialog;
import android.view.View;

final class ShowDialogClickListener implements android.view.View.OnClickListener
{

	final ChangeQuestionActivity activity;

	final AlertDialog dialog;

	ShowDialogClickListener(ChangeQuestionActivity activity, AlertDialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view)
	{
		dialog.show();
	}
}
