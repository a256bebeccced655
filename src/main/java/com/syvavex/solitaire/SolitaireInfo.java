/*
 * Supplies this game's fixed id and a name built from the installed app's version name. The
 * version is read through the package manager of the application instance.
 */
package com.syvavex.solitaire;

import android.content.Context;
import android.content.pm.PackageManager;

import com.syvavex.base.GameProvider;

public class SolitaireInfo extends GameProvider {
	
	@Override
	public final int getGameId() {
		return 21;
	}

	@Override
	public final String getGameName() {
		// Stays "?" when the package lookup fails, which gives the name "solitaire-android-?".
		String version = "?";
		
		try {
			Context context = SolitaireApplication.getInstance();
			String pkg = context.getPackageName();
			version = context.getPackageManager().getPackageInfo(pkg, 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
				
		return "solitaire-android-" + version;
	}
}
