/*
 * From a dialog shown on the icon screen, it opens the signup confirmation screen with the current
 * account's user name and password, then closes the dialog.
 */
package com.syvavex.base.manageaccount;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.syvavex.base.account.Account;
import com.syvavex.base.authorization.ConfirmSignupActivity;

final class SignupConfirmClickListener implements android.content.DialogInterface.OnClickListener
{

	final ChangeIconActivity activity;

	final Context context;

	SignupConfirmClickListener(ChangeIconActivity activity, Context context)
	{
		this.activity = activity;
		this.context = context;
	}

	@Override
	public final void onClick(DialogInterface dialog, int i)
	{
		Account account = Account.getCurrent();
		// The screen is started from the supplied context, not from the stored activity.
		Intent intent = new Intent(context, ConfirmSignupActivity.class);
		intent.putExtra(ConfirmSignupActivity.USERNAME_KEY, account.getUserName());
		intent.putExtra(ConfirmSignupActivity.PASSWORD_KEY, account.getPassword());
		context.startActivity(intent);
		// The dialog is dismissed after the new screen is started.
		dialog.dismiss();
	}
}
