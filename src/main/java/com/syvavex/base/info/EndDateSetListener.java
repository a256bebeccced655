/*
 * Dialog button handler that reads the end date picker and writes the chosen day into the end date
 * text field, formatted with TournamentsListActivity.DATE_FORMAT.
 */
package com.syvavex.base.info;

import android.content.DialogInterface;

import java.util.Date;

final class EndDateSetListener implements DialogInterface.OnClickListener {
	final TournamentsListActivity activity;
	
	EndDateSetListener(TournamentsListActivity activity){
		this.activity = activity;
	}
	public final void onClick(DialogInterface dialog, int which) {
		// Date's constructor counts years from 1900 and months from 0, so subtracting 1900 and
		// passing the picker's 0-based month through keeps the day intact.
		final Date endDate = new Date(activity.endDatePicker.getYear() - 1900, activity.endDatePicker.getMonth(), activity.endDatePicker.getDayOfMonth());
		activity.endDateField.setText(TournamentsListActivity.DATE_FORMAT.format(endDate.getTime()));
	}
}
