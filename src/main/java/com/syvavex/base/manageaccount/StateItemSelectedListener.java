/*
 * Records the position picked in a CenteredListView as the state adapter's selected index, which
 * StateSelectListener later reads to fill the state button.
 */
package com.syvavex.base.manageaccount;

import com.zenberel.utils.CenteredListView;

final class StateItemSelectedListener
    implements com.zenberel.utils.CenteredListView.OnItemSelectedListener
{

    StateItemSelectedListener(ChangeAddressActivity activity)
    {
        super();
        this.activity = activity;
    }

    public final void onItemSelected(CenteredListView centeredlistview, int i)
    {
        activity.stateAdapter.setSelectedIndex(i);
    }

    final ChangeAddressActivity activity;
}
