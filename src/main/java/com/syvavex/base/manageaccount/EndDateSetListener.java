/*
 * Writes the day chosen on BalanceActivity's toPicker into toField, formatted with
 * BalanceActivity.dateFormat, when its dialog button is clicked.
 */
package com.syvavex.base.manageaccount;

import android.content.DialogInterface;

import java.util.Date;

final class EndDateSetListener
    implements android.content.DialogInterface.OnClickListener
{

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // The deprecated Date constructor counts years from 1900 and takes DatePicker's zero-based
        // month unchanged.
        Date date = new Date(activity.toPicker.getYear() - 1900, activity.toPicker.getMonth(), activity.toPicker.getDayOfMonth());
        activity.toField.setText(BalanceActivity.dateFormat.format(Long.valueOf(date.getTime())));
    }

    EndDateSetListener(BalanceActivity activity)
    {
        this.activity = activity;
    }

    final BalanceActivity activity;
}
