package com.syvavex.base.authorization;

import android.content.ActivityNotFoundException;
import android.text.style.URLSpan;
import android.view.View;

import com.zenberel.utils.Log;

/**
 * URLSpan whose click does not crash when no activity can open the link.
 */
final class SafeUrlSpan extends URLSpan {

	SafeUrlSpan(String url) {
		super(url);
	}

	@Override
	public void onClick(View widget) {
		try {
			super.onClick(widget);
		} catch (ActivityNotFoundException e) {
			Log.w("Cannot open link " + getURL());
		}
	}
}
