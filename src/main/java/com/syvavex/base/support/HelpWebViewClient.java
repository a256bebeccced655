/*
 * Hooks into the help WebView. It hides the activity's loading view when a page finishes and
 * intercepts link clicks by matching fragments of the URL. A matched link opens another activity,
 * an external URL carrying the current account's name and session, a terms page loaded back into
 * the same WebView, or a share intent with a referral message. Links that match nothing are left
 * for the WebView to load.
 */
package com.syvavex.base.support;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syvavex.base.GameProvider;
import com.syvavex.base.ResourceIds;
import com.syvavex.base.account.Account;
import com.zenberel.utils.InputStreamUtils;
import com.zenberel.utils.MessageBox;

final class HelpWebViewClient extends WebViewClient {
	final WebViewActivity activity;

	HelpWebViewClient(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// Called for every finished page, and nothing in this class makes the loading view visible
		// again.
		activity.loadingView.setVisibility(View.GONE);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// The checks run in order and contains() matches anywhere in the URL, so the first
		// matching fragment wins. Returning true tells the WebView not to load the link itself.
		if (url.contains("contact_us.html")) {
			Intent intent = new Intent(activity, ContactUsActivity.class);
			activity.startActivity(intent);
		} else if (url.contains("ladder.html")) {
			Account account = Account.getCurrent();
			// Without an account, both credential parameters are sent empty. Uri.encode keeps
			// characters such as & or spaces in the name from breaking the query.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(
					"https://www.portal.example/cgi-bin/ladder.plx?gid=5&partner=AA&a_usr=%s&a_sid=%s", account == null ? "" : Uri.encode(account.getUserName()),
					account == null ? "" : Uri.encode(account.getSessionId()))));
			activity.startActivity(intent);
		} else if (url.contains("forum.html")) {
			Account account = Account.getCurrent();
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(
					"https://www.portal.example/cgi-bin/forum.plx?partner=AA&forum=%d&a_usr=%s&a_sid=%s", GameProvider
							.getInstance().getGameId(), account == null ? "" : Uri.encode(account.getUserName()), account == null ? "" : Uri.encode(account.getSessionId()))));
			activity.startActivity(intent);
		} else if (url.contains("more_games.html")) {
			Intent intent = new Intent(activity, MoreGamesActivity.class);
			activity.startActivity(intent);
		} else if (url.endsWith("gtc99.html")) {
			String termsUrl = "http://www.portal.example/cgi-bin/termsandcond.plx?lang=" + activity.getString(ResourceIds.languageCode);
			activity.webView.loadUrl(termsUrl);
		} else if (url.contains("send_mail.html")) {
			Account account = Account.getCurrent();
			if (account == null) {
				MessageBox.show(activity, ResourceIds.errorTitle, "You need to login before you can invite a friend.");
			} else {
				try {
					// The referral text is read from assets under help/<language>/, and each
					// {user_login} is replaced with the account's name. A missing asset falls to
					// the generic catch.
					String message = InputStreamUtils.toString(activity.getAssets().open(
							"help/" + activity.getString(ResourceIds.languageCode) + "/refer_message.txt"));
					message = message.replace("{user_login}", account.getUserName());
					Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
					emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(message));
					emailIntent.setType("text/html");
					activity.startActivity(emailIntent);
				} catch (ActivityNotFoundException e) {
					MessageBox.show(activity, ResourceIds.errorTitle, "No mail application found.");
				} catch (Exception e) {
					MessageBox.show(activity, ResourceIds.errorTitle, "Cannot send mail.");
				}
			}
		} else
			return false;
		return true;
	}
}
