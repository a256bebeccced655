/*
 * Static checks for network connectivity, plus a dialog that offers to open the wireless settings
 * when there is none.
 */
package com.zenberel.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.syvavex.base.ResourceIds2;

public class InternetConnection {
    
	private InternetConnection() {
	}
	
	/**
	 * No active network yields false. A network that is still connecting counts as active, so true
	 * does not yet mean traffic can flow.
	 */
	public final static boolean isConnectionActive(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
    	return networkInfo == null ? false: networkInfo.isConnectedOrConnecting();
    }
	
	
	/**
	 * Returns true when it showed the dialog, meaning the device has no connection, and false when
	 * connected, so callers can stop early on true. The dialog is shown without waiting for the
	 * user's choice.
	 */
	public final static boolean notifyUserIfNoConnection(final Activity activity) {
    	if (!isConnectionActive(activity)) {
	        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
			dialog.setTitle(ResourceIds2.connection_error_title);
			dialog.setMessage(ResourceIds2.no_connection_message);
			dialog.setIcon(android.R.drawable.ic_dialog_alert);
			dialog.setPositiveButton(ResourceIds2.open_settings, new DialogInterface.OnClickListener() {
				
				@Override
				public final void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
			    	// If no activity handles the wireless settings action, startActivity throws,
			    	// and a message box reports it instead.
			    	try {
			    		Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
						activity.startActivity(intent);
			    	} catch(ActivityNotFoundException e) {
			    		MessageBox.show(activity, ResourceIds2.connection_error_title, ResourceIds2.settings_not_found);
			    	}
				}
			});
			dialog.setNegativeButton(ResourceIds2.cancel, new DialogInterface.OnClickListener() {
				
				@Override
				public final void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			dialog.create().show();
			return true;
    	}
    	
    	return false;
    }
	
}
