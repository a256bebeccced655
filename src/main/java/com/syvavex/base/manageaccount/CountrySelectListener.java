package com.syvavex.base.manageaccount;

import android.content.DialogInterface;

import com.syvavex.base.ResourceIds2;

/**
 * Applies the confirmed country choice and shows either the state picker or the province field.
 */
final class CountrySelectListener
    implements android.content.DialogInterface.OnClickListener
{

    CountrySelectListener(ChangeAddressActivity changeaddressactivity)
    {
        super();
        activity = changeaddressactivity;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        activity.countryButton.setText((CharSequence)activity.countryAdapter.getItem(activity.countryAdapter.getSelectedIndex()));
        // Must match the "USA" test in ChangeAddressTask, or the visible fields and the sent
        // fields diverge.
        if(((String)activity.countryAdapter.getItem(activity.countryAdapter.getSelectedIndex())).equals("USA"))
        {
            activity.stateButton.setVisibility(0);
            activity.provinceLabel.setVisibility(8);
            activity.provinceField.setVisibility(8);
            // One label is reused for both state and province.
            activity.stateLabel.setText(activity.getResources().getString(ResourceIds2.state_label));
        } else
        {
            activity.provinceLabel.setVisibility(0);
            activity.provinceField.setVisibility(0);
            activity.stateButton.setVisibility(8);
            activity.stateLabel.setText(activity.getResources().getString(ResourceIds2.province_label));
        }
    }

    final ChangeAddressActivity activity;
}
