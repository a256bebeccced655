/*
 * Sets the question button's text to the secret question the user picks from the list dialog, then
 * closes the dialog.
 */
package com.syvavex.base.manageaccount;

import android.content.DialogInterface;

final class SecretQuestionClickListener implements android.content.DialogInterface.OnClickListener
{

	final ChangeQuestionActivity activity;

	SecretQuestionClickListener(ChangeQuestionActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int i)
	{
		// i is the position of the picked item, used directly as an index into SECRET_QUESTIONS.
		activity.questionButton.setText(ManageAccountActivity.SECRET_QUESTIONS[i]);
		dialog.dismiss();
	}
}
