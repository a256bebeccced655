/*
 * Dialog button handler that only dismisses the dialog it is clicked in, leaving fromField as it
 * was.
 */
package com.syvavex.base.manageaccount;

import android.content.DialogInterface;

final class StartDismissListener
    implements android.content.DialogInterface.OnClickListener
{

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }

    StartDismissListener(BalanceActivity activity)
    {
        this.activity = activity;
    }

    final BalanceActivity activity;
}
