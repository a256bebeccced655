/*
 * Writes the day chosen on BalanceActivity's fromPicker into fromField, formatted with
 * BalanceActivity.dateFormat, when its dialog button is clicked.
 */
package com.syvavex.base.manageaccount;

import android.content.DialogInterface;

import java.util.Date;

final class StartDateSetListener
    implements android.content.DialogInterface.OnClickListener
{

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // The deprecated Date constructor counts years from 1900 and takes DatePicker's zero-based
        // month unchanged.
        Date date = new Date(activity.fromPicker.getYear() - 1900, activity.fromPicker.getMonth(), activity.fromPicker.getDayOfMonth());
        activity.fromField.setText(BalanceActivity.dateFormat.format(Long.valueOf(date.getTime())));
    }

    StartDateSetListener(BalanceActivity activity)
    {
        this.activity = activity;
    }

    final BalanceActivity activity;
}
