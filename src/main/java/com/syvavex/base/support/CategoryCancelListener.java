/*
 * When the category dialog is cancelled, this listener puts back the selection index saved before
 * the dialog opened, which undoes any scrolling done in its list.
 */
package com.syvavex.base.support;

import android.content.DialogInterface;

final class CategoryCancelListener implements DialogInterface.OnCancelListener {
	private final ContactUsActivity activity;
	private final int previousIndex;

	CategoryCancelListener(ContactUsActivity activity, int previousIndex) {
		this.activity = activity;
		this.previousIndex = previousIndex;
	}

	@Override
	public final void onCancel(android.content.DialogInterface dialog) {
		activity.selectedCategory = previousIndex;
	}
};
