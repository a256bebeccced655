/*
 * Click handler that shows the Dialog given to its constructor, so every click reopens the same
 * dialog instance.
 */
package com.syvavex.base.manageaccount;

import android.app.Dialog;
import android.view.View;

final class OpenEndDialogClickListener
    implements android.view.View.OnClickListener
{

    public final void onClick(View view)
    {
        dialog.show();
    }

    OpenEndDialogClickListener(BalanceActivity activity, Dialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    final BalanceActivity activity;
    final Dialog dialog;
}
