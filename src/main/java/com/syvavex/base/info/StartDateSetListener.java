/*
 * Dialog button handler that copies the day chosen on the start date picker into the start date
 * text field, formatted with TournamentsListActivity.DATE_FORMAT.
 */
package com.syvavex.base.info;

import android.content.DialogInterface;

import java.util.Date;

final class StartDateSetListener implements DialogInterface.OnClickListener {
	final TournamentsListActivity activity;
	
	StartDateSetListener(TournamentsListActivity activity){
		this.activity = activity;
	}
	public final void onClick(final DialogInterface dialog, final int which) {
		// Years count from 1900 and months from 0 in this Date constructor, matching the picker's
		// 0-based month, so only the year needs shifting.
		final Date startDate = new Date(activity.startDatePicker.getYear() - 1900, activity.startDatePicker.getMonth(), activity.startDatePicker.getDayOfMonth());
		activity.startDateField.setText(TournamentsListActivity.DATE_FORMAT.format(startDate.getTime()));
	}
}
