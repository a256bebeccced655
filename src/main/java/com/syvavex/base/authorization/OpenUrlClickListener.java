/*
 * Dialog button handler that opens its URL with an ACTION_VIEW intent from the given context;
 * LoginTask uses it to send the user to an app update page.
 */
package com.syvavex.base.authorization;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class OpenUrlClickListener implements DialogInterface.OnClickListener {

	final LoginTask loginTask;
	final String url;
	final Context context;

	OpenUrlClickListener(LoginTask loginTask, String url, Context context) {
		this.loginTask = loginTask;
		this.url = url;
		this.context = context;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		context.startActivity(intent);
	}
	
}
