/*
 * When its dialog button is clicked, writes the state adapter's selected entry onto the state
 * button, ignoring the clicked index; ChangeAddressTask later sends that text as the state.
 */
package com.syvavex.base.manageaccount;

import android.content.DialogInterface;

final class StateSelectListener
    implements android.content.DialogInterface.OnClickListener
{

    StateSelectListener(ChangeAddressActivity activity)
    {
        super();
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        activity.stateButton.setText((CharSequence)activity.stateAdapter.getItem(activity.stateAdapter.getSelectedIndex()));
    }

    final ChangeAddressActivity activity;
}
