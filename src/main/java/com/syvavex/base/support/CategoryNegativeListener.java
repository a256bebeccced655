/*
 * Handles the category dialog's negative button by restoring the selection index saved when the
 * dialog opened, because the list listener changes the selection live while the user scrolls.
 */
package com.syvavex.base.support;

import android.content.DialogInterface;

final class CategoryNegativeListener implements DialogInterface.OnClickListener {
	private final ContactUsActivity activity;
	private final int previousIndex;

	CategoryNegativeListener(ContactUsActivity activity, int previousIndex) {
		this.activity = activity;
		this.previousIndex = previousIndex;
	}

	@Override
	public final void onClick(android.content.DialogInterface dialog,
			int which) {
		activity.selectedCategory = previousIndex;
	}
};
