/*
 * Copies each index the centered list reports as selected into the activity, so the choice follows
 * the list while the dialog is open.
 */
package com.syvavex.base.support;

import com.zenberel.utils.CenteredListView;

final class CategorySelectedListener implements CenteredListView.OnItemSelectedListener {
	private final ContactUsActivity activity;

	CategorySelectedListener(ContactUsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(CenteredListView listView, int index) {
		activity.selectedCategory = index;
	}
}
