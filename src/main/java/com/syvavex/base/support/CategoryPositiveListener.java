/*
 * Confirms the category dialog. With no categories loaded it does nothing. Otherwise an index of
 * -1, meaning the list was never moved, becomes 0 to match the preselected first row, and that
 * category's name is shown on the button.
 */
package com.syvavex.base.support;

import android.content.DialogInterface;

final class CategoryPositiveListener implements DialogInterface.OnClickListener {
	private final ContactUsActivity activity;

	CategoryPositiveListener(ContactUsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (activity.categories.isEmpty()) {
			return;
		}
		if (activity.selectedCategory == -1) {
			activity.selectedCategory = 0;
		}
		activity.categoryButton.setText(activity.categories.get(
				activity.selectedCategory).name);
	}
}
