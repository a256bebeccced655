/*
 * Item-click handler for the PagerActivity list that opens a selected challenge outside the app.
 * It looks up the clicked row in the activity's adapter, builds a challenge URL from the current
 * game id and the current account's credentials, and starts an ACTION_VIEW intent.
 */
package com.syvavex.base.authorization;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.syvavex.base.GameProvider;
import com.syvavex.base.account.Account;

final class ChallengeClickListener implements AdapterView.OnItemClickListener {

	// outer class
	final PagerActivity activity;

	ChallengeClickListener(final PagerActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(final AdapterView adapterView,
			final View view, final int position, final long id) {
		final Object item = activity.adapter.getItem(position);
		// Clicks on rows that are not Challenge instances do nothing.
		if (item instanceof Challenge) {
			final Challenge challenge = (Challenge) item;
			final Account account = Account.getCurrent();
			// Each string argument is passed through Uri.encode so that characters such as & or
			// spaces in the id, user name or session id cannot break the query string.
			final String url = String
					.format(
							"https://www.boardhall.example/cgi-bin/challenge.plx?gid=%d&chid=%s&partner=AA&a_usr=%s&a_sid=%s",
							Integer.valueOf(GameProvider.getInstance()
									.getGameId()), Uri.encode(challenge.getChallengeId()),
							Uri.encode(account.getUserName()), Uri.encode(account.getSessionId()));
			final Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url));
			activity.startActivity(intent);
		}
	}
}
