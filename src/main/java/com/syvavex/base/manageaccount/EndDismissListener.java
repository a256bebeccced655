/*
 * Dialog button handler that dismisses the dialog it is clicked in and leaves the activity's date
 * fields as they were.
 */
package com.syvavex.base.manageaccount;

import android.content.DialogInterface;

final class EndDismissListener
    implements android.content.DialogInterface.OnClickListener
{

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }

    EndDismissListener(BalanceActivity activity)
    {
        this.activity = activity;
    }

    final BalanceActivity activity;
}
