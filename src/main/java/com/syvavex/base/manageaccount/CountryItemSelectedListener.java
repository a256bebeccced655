/*
 * Records the position picked in a CenteredListView as the country adapter's selected index, which
 * CountrySelectListener later reads to fill the country button.
 */
package com.syvavex.base.manageaccount;

import com.zenberel.utils.CenteredListView;

final class CountryItemSelectedListener
    implements com.zenberel.utils.CenteredListView.OnItemSelectedListener
{

    CountryItemSelectedListener(ChangeAddressActivity activity)
    {
        super();
        this.activity = activity;
    }

    public final void onItemSelected(CenteredListView centeredlistview, int i)
    {
        activity.countryAdapter.setSelectedIndex(i);
    }

    final ChangeAddressActivity activity;
}
