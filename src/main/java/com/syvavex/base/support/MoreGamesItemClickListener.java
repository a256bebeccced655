/*
 * Handles a tap on a game in the list. If the game is installed, it launches it. It passes the
 * current login and password along only when that package is signed with the same certificates as
 * this app. Otherwise it opens the game's store page.
 */
package com.syvavex.base.support;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.syvavex.base.BaseApplication;
import com.syvavex.base.account.Account;

final class MoreGamesItemClickListener implements AdapterView.OnItemClickListener {
	final MoreGamesActivity activity;

	MoreGamesItemClickListener(MoreGamesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MoreGame game = activity.gamesAdapter.getItem(position);
		try {
			// check if the application with this package is installed
			Intent gameIntent = activity.getPackageManager().getLaunchIntentForPackage(game.getPackageName());
			gameIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			Account account = Account.getCurrent();
			if (account != null && isSignedLikeThisApp(game.getPackageName())) {
				gameIntent.putExtra(BaseApplication.KEY_LOGIN, account.getUserName());
				gameIntent.putExtra(BaseApplication.KEY_PASSWORD, account.getPassword());
			}
			activity.startActivity(gameIntent);
		} catch (Exception e) {
			Uri marketURI = Uri.parse("market://details?id=" + game.getPackageName());
			Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketURI);
			activity.startActivity(marketIntent);
		}
	}

	private boolean isSignedLikeThisApp(String packageName) {
		PackageManager packageManager = activity.getPackageManager();
		// SIGNATURE_MATCH is returned only when both packages are installed and signed with
		// matching certificates. Any other result keeps the credentials out of the intent.
		return packageManager.checkSignatures(activity.getPackageName(), packageName) == PackageManager.SIGNATURE_MATCH;
	}
}
