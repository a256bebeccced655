/*
 * Dialog button handler that closes the dialog and opens the system wireless settings; LoginTask's
 * error dialog uses it after a failed request.
 */
package com.syvavex.base.authorization;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.syvavex.base.ResourceIds2;
import com.zenberel.utils.MessageBox;

final class WirelessSettingsClickListener implements DialogInterface.OnClickListener {
	
	final LoginTask loginTask;
	final Context context;

	WirelessSettingsClickListener(LoginTask loginTask, Context context) {
		this.loginTask = loginTask;
		this.context = context;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		try {
			Intent goToSettings = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
			context.startActivity(goToSettings);
		}
		catch (ActivityNotFoundException e) {
			MessageBox.show(ResourceIds2.errorTitle, ResourceIds2.networkSettingsUnavailable);
		}
	}
	
}
