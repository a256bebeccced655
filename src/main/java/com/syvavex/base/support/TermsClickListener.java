/*
 * Opens the web view screen on the terms page. The boolean extra is keyed by the terms URL
 * constant itself, which is the key the web view activity checks to choose that page.
 */
package com.syvavex.base.support;

import android.content.Intent;
import android.view.View;

final class TermsClickListener implements View.OnClickListener {
	private final ContactUsActivity activity;

	TermsClickListener(ContactUsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(android.view.View v) {
		Intent intent = new Intent(activity, WebViewActivity.class);
		intent.putExtra(WebViewActivity.TERMS_URL, true);
		activity.startActivity(intent);
	};
}
