/*
 * Dialog button listener that finishes the activity of the CashoutListTask that owns it, closing
 * the cashout screen after a failed load.
 */
package com.syvavex.base.manageaccount;

import android.content.DialogInterface;

final class FinishOnClickListener
    implements android.content.DialogInterface.OnClickListener
{

    FinishOnClickListener(CashoutListTask owner)
    {
        super();
        this.owner = owner;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        owner.activity.finish();
    }

    final CashoutListTask owner;
}
