/*
 * WebViewClient that keeps link navigation inside the top-players WebView.
 */
package com.syvavex.base.highscore;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class TopPlayersWebViewClient extends WebViewClient 
{
	final TopPlayersActivity activity;
	TopPlayersWebViewClient(TopPlayersActivity activity)
	{
		this.activity = activity;
	}
	
    /**
     * Loading the URL here and returning true stops Android from handing the link to another app.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) 
    {
    	// let the web view handle it anyway
        view.loadUrl(url);
        return true;
    }
}
