/*
 * WebView client for BuyTicketsActivity. It catches one tickets-page link and opens
 * WebViewActivity with the TICKETS_URL flag in its place. It also shows the activity's progress
 * bar when a page starts loading and hides it when the page finishes or fails.
 */
package com.syvavex.base.mainhall;

import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.syvavex.base.support.WebViewActivity;
import com.zenberel.utils.Log;

final class TicketsWebViewClient extends WebViewClient
{
	final BuyTicketsActivity activity;

	TicketsWebViewClient(BuyTicketsActivity buyTicketsActivity)
	{
		activity = buyTicketsActivity;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		// The site's tickets page link opens the bundled help page instead
		if (url.equalsIgnoreCase("http://www.tickets-portal.example/ontickets.html"))
		{
			Intent intent = new Intent(activity, WebViewActivity.class);
			intent.putExtra(WebViewActivity.TICKETS_URL, true);
			activity.startActivity(intent);
		}
		else
		{
			return super.shouldOverrideUrlLoading(view, url);
		}
    	// Returning true tells the WebView that the caught URL was handled here, so the WebView
    	// does not load it itself; any other URL goes to the default handling.
    	return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon)
	{
		super.onPageStarted(view, url, favicon);
		Log.d("Loading url: " + url);
		// Show progress bar while loading
		activity.progressBar.setVisibility(ProgressBar.VISIBLE);
	}

	@Override
	public void onPageFinished(WebView view, String url)
	{
		super.onPageFinished(view, url);
		activity.progressBar.setVisibility(ProgressBar.INVISIBLE);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
	{
		super.onReceivedError(view, errorCode, description, failingUrl);
		// Hiding the bar here too keeps it from staying visible after a failed load.
		activity.progressBar.setVisibility(ProgressBar.INVISIBLE);
	}
}
