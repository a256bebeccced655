/*
 * Click listener that shows the dialog supplied at construction each time its view is clicked; it
 * also keeps a reference to ChangeAddressActivity.
 */
package com.syvavex.base.manageaccount;

import android.app.Dialog;
import android.view.View;

final class StateDialogOpener
    implements android.view.View.OnClickListener
{

    StateDialogOpener(ChangeAddressActivity activity, Dialog dialog)
    {
        super();
        this.activity = activity;
        this.dialog = dialog;
    }

    public final void onClick(View view)
    {
        dialog.show();
    }

    final Dialog dialog;
    final ChangeAddressActivity activity;
}
