/*
 * Sends a tap on the category button to the activity, which builds and shows the category picker
 * dialog.
 */
package com.syvavex.base.support;

import android.view.View;

final class CategoryClickListener implements View.OnClickListener {
	private final ContactUsActivity activity;

	CategoryClickListener(ContactUsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(android.view.View v) {
		activity.showCategoryDialog();
	};
}
