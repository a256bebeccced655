package com.syvavex.base.authorization;

import android.content.Intent;
import android.os.AsyncTask;

import com.syvavex.base.DialogBuilder;
import com.syvavex.base.MessageDispatcher;
import com.syvavex.base.ResourceIds2;
import com.syvavex.base.account.SyvaVexApi;
import com.zenberel.utils.Log;

import java.util.Map;

/**
 * Second login step, used when tries is not -1: account info decides email verification, the
 * hidden and e-mail verified flags, and whether to navigate or offer VIP signup.
 */
final class AccountCheckTask extends AsyncTask {

	final LoginTask loginTask;
	
	AccountCheckTask(LoginTask parent) {
		super();
		loginTask = parent;
	}
	
	@Override
	protected final Map doInBackground(Object[] params) {
		return fetchAccountInfo();
	}
	
	private static Map fetchAccountInfo() {
		Map result = null;
		try {
			result = SyvaVexApi.request("account", null);
		} catch( Exception ex ) {
			Log.w("Cannot check registration after login");
		}
		return result;
	}
	
	@Override
	protected final void onPostExecute(Object result) {
        Map response = (Map) result;
		super.onPostExecute( response );
		loginTask.dismissProgressDialog();
		// A failed account request still navigates, with the account hidden and e-mail verified.
		if( response == null ) {
			loginTask.account.setHidden(true);
			loginTask.account.setEmailVerified(true);
			loginTask.navigateAfterLogin();
			if(loginTask.listener != null) {
				loginTask.listener.onLoginSucceeded();
			}
		} else {
			String verified = (String) response.get("email_verified");
			// The literal text "null" is treated the same as a missing value.
			if( verified != null && !verified.equals("null") ) {
				loginTask.account.setEmailVerified(true);
				loginTask.loginComplete = true;
			} else if( response.containsKey("email_new")) {
				// E-mail is not verified yet: offer to confirm the signup
				loginTask.account.setEmailVerified(false);
				loginTask.loginComplete = true;
				
				DialogBuilder dialogBuilder = new DialogBuilder();
				dialogBuilder.setTitle(loginTask.context.getString(ResourceIds2.emailVerificationTitle));
				dialogBuilder.setMessage(loginTask.context.getString(ResourceIds2.emailVerificationMessage));
				dialogBuilder.addButton(loginTask.context.getString(ResourceIds2.emailVerificationButton), new ConfirmSignupClickListener(this));
				dialogBuilder.addButton(loginTask.context.getString(ResourceIds2.cancel), null);
			
				MessageDispatcher.getInstance().dispatchOrNotify(dialogBuilder.build(), false, true);
			}

			// Hidden follows loginComplete, which is true only when one of the verification
			// branches matched.
			loginTask.account.setHidden(loginTask.loginComplete);

			if( loginTask.tries > 3 && !loginTask.loginComplete ) { // too many tries without a complete login: offer VIP signup
				// The account's password goes to the signup screen; the main navigation is skipped
				// and the listener gets a failure.
				Intent intent = new Intent(loginTask.context, VipSignupActivity.class);
				intent.putExtra(VipSignupActivity.LOGIN_EXTRA, loginTask.account.getUserName());
				intent.putExtra(VipSignupActivity.PASSWORD_EXTRA, loginTask.account.getPassword());
				loginTask.context.startActivity(intent);
				if(loginTask.listener != null) {
					loginTask.listener.onLoginFailed();
				}
			} else {
				loginTask.navigateAfterLogin();
				if(loginTask.listener != null) {
					loginTask.listener.onLoginSucceeded();
				}
			}
		}
	}
}
