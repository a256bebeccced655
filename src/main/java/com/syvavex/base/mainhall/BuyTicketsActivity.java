/*
 * Shows the ticket purchase page in a WebView with JavaScript enabled. The page address carries
 * the current account's user name and session id as query parameters, plus one more parameter when
 * the screen is in portrait. The back key walks back through the page history before it leaves the
 * screen, and the close button finishes the activity at once.
 */
package com.syvavex.base.mainhall;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.syvavex.base.BaseActivity;
import com.syvavex.base.IdResources;
import com.syvavex.base.LayoutResources;
import com.syvavex.base.account.Account;

public class BuyTicketsActivity extends BaseActivity{
	ProgressBar progressBar;
	private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.buy_tickets);
        progressBar = (ProgressBar)findViewById(IdResources.progress_bar);
        webView = (WebView)findViewById(IdResources.web_view);
        progressBar.setVisibility(View.INVISIBLE);
        webView.setWebViewClient(new TicketsWebViewClient(this));
        webView.setWebChromeClient(new WebChromeClient());
        // Stays empty in landscape, so the format pattern below is then used as written.
        String portraitSuffix = "";
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
        	portraitSuffix = "&v=1";
        Account account = Account.getCurrent();         
        webView.getSettings().setJavaScriptEnabled(true);
        // The suffix is appended to the pattern before formatting, so only the two %s slots take
        // account values.
        webView.loadUrl(String.format("https://secure2.portal.example/exec/add.plx?partner=AA&a_usr=%s&a_sid=%s" + portraitSuffix, account.getUserName(), account.getSessionId()));
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumed while the page has history to go back to; once none is left, the superclass
        // handles the key.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
        	webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    public void onCloseClicked(View view) {
    	finish();
    }
    
}
