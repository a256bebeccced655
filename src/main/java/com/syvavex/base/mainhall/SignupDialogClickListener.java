package com.syvavex.base.mainhall;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.syvavex.base.account.Account;
import com.syvavex.base.authorization.ConfirmSignupActivity;
import com.syvavex.base.authorization.VipSignupActivity;

/**
 * Needs a current account, because getCurrent() is used without a null check.
 */
final class SignupDialogClickListener implements DialogInterface.OnClickListener
{
	final Context context;

	SignupDialogClickListener(Context context)
	{
		this.context = context;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i)
	{
		// Accounts that are not hidden go to VIP signup, keyed "login". Hidden, unverified accounts
		// go to signup confirmation, keyed "username".
		if (!Account.getCurrent().isHidden())
		{
			Account account = Account.getCurrent();
			Intent intent = new Intent(context, VipSignupActivity.class);
			intent.putExtra(VipSignupActivity.LOGIN_EXTRA, account.getUserName());
			intent.putExtra(VipSignupActivity.PASSWORD_EXTRA, account.getPassword());
			context.startActivity(intent);
		}
		else if (!Account.getCurrent().isEmailVerified())
		{
			Account account = Account.getCurrent();
			Intent intent = new Intent(context, ConfirmSignupActivity.class);
			intent.putExtra(ConfirmSignupActivity.USERNAME_KEY, account.getUserName());
			intent.putExtra(ConfirmSignupActivity.PASSWORD_KEY, account.getPassword());
			context.startActivity(intent);
			// Only this branch dismisses the dialog. A hidden and e-mail verified account does nothing.
			dialogInterface.dismiss();
		}
	}
}
