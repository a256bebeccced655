/*
 * When its dialog button is clicked, copies the country adapter's selected entry onto the country
 * button and reshapes the address form for that country.
 */
package com.syvavex.base.manageaccount;

import android.content.DialogInterface;
import android.view.View;

import com.syvavex.base.ResourceIds2;

final class CountrySelectListener
    implements android.content.DialogInterface.OnClickListener
{

    CountrySelectListener(ChangeAddressActivity activity)
    {
        super();
        this.activity = activity;
    }

    /**
     * The clicked button index i is ignored; the choice comes from the selected index set earlier
     * by CountryItemSelectedListener.
     */
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        activity.countryButton.setText((CharSequence)activity.countryAdapter.getItem(activity.countryAdapter.getSelectedIndex()));
        // "USA" exactly shows the state picker and hides the province views, and any other entry
        // does the reverse. This is the same test ChangeAddressTask uses to pick its request
        // fields.
        if(((String)activity.countryAdapter.getItem(activity.countryAdapter.getSelectedIndex())).equals("USA"))
        {
            activity.stateButton.setVisibility(View.VISIBLE);
            activity.provinceLabel.setVisibility(View.GONE);
            activity.provinceField.setVisibility(View.GONE);
            activity.stateLabel.setText(activity.getResources().getString(ResourceIds2.state_label));
        } else
        {
            activity.provinceLabel.setVisibility(View.VISIBLE);
            activity.provinceField.setVisibility(View.VISIBLE);
            activity.stateButton.setVisibility(View.GONE);
            activity.stateLabel.setText(activity.getResources().getString(ResourceIds2.province_label));
        }
    }

    final ChangeAddressActivity activity;
}
