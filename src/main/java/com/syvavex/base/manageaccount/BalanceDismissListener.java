package com.syvavex.base.manageaccount;

import android.content.DialogInterface;

/**
 * Dialog button handler that only closes the dialog, whichever button index is passed.
 */
final class BalanceDismissListener
    implements android.content.DialogInterface.OnClickListener
{

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }

    BalanceDismissListener(BalanceActivity balanceactivity)
    {
        activity = balanceactivity;
    }

    final BalanceActivity activity;
}
