/*
 * Opens details for one balance entry when its row is tapped, choosing the screen by the entry's
 * type. Match and virtual-goods entries open a web page in WebViewActivity whose address carries
 * the entry id, the URL-encoded user name and the session id. Arcade tournaments open
 * TournamentInfoActivity with the tournament id.
 */
package com.syvavex.base.manageaccount;

import android.content.Intent;
import android.view.View;

import com.syvavex.base.account.Account;
import com.syvavex.base.info.TournamentInfoActivity;
import com.syvavex.base.support.WebViewActivity;

import java.net.URLEncoder;

final class PrizeInfoClickListener implements android.view.View.OnClickListener
{

	final BalanceActivity activity;

	final BalanceEntry info;

	PrizeInfoClickListener(BalanceActivity activity, BalanceEntry info)
	{
		this.activity = activity;
		this.info = info;
	}

	@Override
	public final void onClick(View v)
	{
		// The current account supplies the user name and session id for the web pages. It is read
		// at tap time, so the values reflect the session at that moment.
		Account account = Account.getCurrent();
		switch (info.getType())
		{
		case MATCH:
		{
			// Only the user name is URL-encoded; the id and session id are inserted as they are.
			String url = String.format("https://www.portal.example/cgi-bin/show_mt.plx?tid=%s&partner=GC&a_usr=%s&a_sid=%s", new Object[]
					{ info.getId(), URLEncoder.encode(account.getUserName()),
							account.getSessionId() });
			Intent matchIntent = new Intent(activity, WebViewActivity.class);
			matchIntent.putExtra(WebViewActivity.EXTRA_URL, url);
			activity.startActivity(matchIntent);
			break;
		}
		case ARCADE_TOURNEY:
			Intent intent = new Intent(activity, TournamentInfoActivity.class);
			intent.putExtra(TournamentInfoActivity.EXTRA_TOURNAMENT_ID, info.getId());
			activity.startActivity(intent);
			break;
		// The last case needs no break. Types not listed here fall through the switch and do
		// nothing.
		case VIRTUAL_GOODS:
			String url = String.format("https://www.portal.example/cgi-bin/vgoodinfo.plx?id=%s&a_usr=%s&a_sid=%s", new Object[]
					{ info.getId(), URLEncoder.encode(account.getUserName()),
							account.getSessionId() });
			Intent goodsIntent = new Intent(activity, WebViewActivity.class);
			goodsIntent.putExtra(WebViewActivity.EXTRA_URL, url);
			activity.startActivity(goodsIntent);

		}
	}
}
