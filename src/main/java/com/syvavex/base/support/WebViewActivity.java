package com.syvavex.base.support;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.syvavex.base.BaseActivity;
import com.syvavex.base.IdResources;
import com.syvavex.base.LayoutResources;
import com.syvavex.base.StringResources;
import com.zenberel.utils.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebViewActivity extends BaseActivity {

	/**
	 * Each page constant is both a page template and the key of the boolean extra that selects it.
	 */
	public static final String TERMS_URL = "http://www.games.example/cgi-bin/termsandcond.plx?lang={lang}";
	public static final String BG_RULES_URL = "file:///android_asset/help/{lang}/bgrules.html";
	public static final String HELP_URL = "file:///android_asset/help/{lang}/help.html";
	public static final String TICKETS_URL = "file:///android_asset/help/{lang}/ontickets.html";
	public static final String TICKETS_B_URL = "file:///android_asset/help/help/{lang}/onticketsb.html";
	public static final String REFER_URL = "file:///android_asset/help/help/{lang}/refer.html";
	
	public static final String EXTRA_URL = "url";
	public static final String EXTRA_SHOW_LOADING = "show_loading";
	
	WebView webView;
	View loadingView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutResources.webView);
		
		loadingView = findViewById(IdResources.loadingView);
		// The loading view is shown only when the caller asks for it; otherwise it is hidden.
		if (getIntent().getBooleanExtra(EXTRA_SHOW_LOADING, false)) {
			loadingView.setVisibility(View.VISIBLE);
		} else {
			loadingView.setVisibility(View.GONE);
		}
		
		webView = (WebView)findViewById(IdResources.webView);
		
		webView.getSettings().setJavaScriptEnabled(false);
		
		String urlToLoad = null;

		String data = getIntent().getDataString();
		// An empty Bundle is used when the intent has no extras, so the lookups below need no null
		// checks.
		Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();

		if (!TextUtils.isEmpty(data)) {
			Pattern dataPattern = Pattern
					.compile("syvavex.showweb://(.+)");
			Matcher dataMatcher = dataPattern.matcher(data);
			if (dataMatcher.find()) {
				urlToLoad = dataMatcher.group(1);
			}
		}

		// URL from data string?
		if (!TextUtils.isEmpty(urlToLoad)) {
			Log.i("Opening external url: " + urlToLoad);
			webView.loadUrl(urlToLoad);
		} else {
			// No, check for url extra.
			if (extras.containsKey(EXTRA_URL)) {
				Log.i("Opening external url: " + extras.getString(EXTRA_URL));
				webView.loadUrl(extras.getString(EXTRA_URL));
			} else {
				// Nope. Check for local url: terms and per-lang helps
				if (extras.getBoolean(TERMS_URL, false)) {
					urlToLoad = TERMS_URL;
				} else if (extras.getBoolean(BG_RULES_URL, false)) {
					urlToLoad = BG_RULES_URL;
				} else if (extras.getBoolean(HELP_URL, false)) {
					urlToLoad = HELP_URL;
				} else if (extras.getBoolean(TICKETS_URL, false)) {
					urlToLoad = TICKETS_URL;
				} else if (extras.getBoolean(TICKETS_B_URL, false)) {
					urlToLoad = TICKETS_B_URL;
				} else if (extras.getBoolean(REFER_URL, false)) {
					urlToLoad = REFER_URL;
				}
				
				// Now load the page with correct path.
				if (urlToLoad != null) {
					// With a language string of en, the help template's path points into help/en/.
					String path = urlToLoad.replace("{lang}",
							getString(StringResources.language));
					webView.loadUrl(path);
				}
			}
		}
		
		webView.setWebViewClient(new HelpWebViewClient(this));
	}
	
	/**
	 * Public and taking a View, which is the form an android:onClick layout attribute calls.
	 */
	public void cancelButtonClick(View sender) {
		finish();
	}

	@Override
	public void onBackPressed() {
		// Back moves through the pages visited in the view and leaves the activity only when there
		// is no history left.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}
	
}
