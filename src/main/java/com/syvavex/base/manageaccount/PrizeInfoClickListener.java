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

	PrizeInfoClickListener(BalanceActivity activity2, BalanceEntry info)
	{
		activity = activity2;
		this.info = info;
	}

	@Override
	public final void onClick(View v)
	{
		Account account = Account.getCurrent();
		switch (info.getType())
		{
		case MATCH:
		{
			String url = String.format("https://www.portal.example/cgi-bin/show_mt.plx?tid=%s&partner=GC&a_usr=%s&a_sid=%s", new Object[]
					{ info.getId(), URLEncoder.encode(account.getUserName()),
							account.getSessionId() });
			Intent intent_match = new Intent(activity, WebViewActivity.class);
			intent_match.putExtra("url", url);
			activity.startActivity(intent_match);
			break;
		}
		case ARCADE_TOURNEY:
			Intent intent = new Intent(activity, TournamentInfoActivity.class);
			intent.putExtra("tournament_id", info.getId());
			activity.startActivity(intent);
			break;
		case VIRTUAL_GOODS:
			String url = String.format("https://www.portal.example/cgi-bin/vgoodinfo.plx?id=%s&a_usr=%s&a_sid=%s", new Object[]
					{ info.getId(), URLEncoder.encode(account.getUserName()),
							account.getSessionId() });
			Intent intent_info = new Intent(activity, WebViewActivity.class);
			intent_info.putExtra("url", url);
			activity.startActivity(intent_info);

		}
	}
}
