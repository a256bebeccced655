/*
 * Confirms the country picked in the dialog: the button shows the adapter's selected item, and the
 * address part switches between a state section and a province section. The account, name and
 * terms sections are then made visible for any country.
 */
package com.syvavex.base.authorization;

import android.content.DialogInterface;
import android.view.View;

import com.syvavex.base.ResourceIds2;

final class VipCountrySelectListener implements DialogInterface.OnClickListener {
  final VipSignupActivity activity;

  VipCountrySelectListener(VipSignupActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int index) {
    // The clicked index is ignored, and the choice comes from the adapter's selectedPosition, as
    // set by the list listener.
    activity.countryButton.setText((String) activity.countryAdapter.getItem(activity.countryAdapter.getSelectedPosition()));

    // Only "USA", in any letter case, gets the state section.
    if (((String) activity.countryAdapter.getItem(activity.countryAdapter.getSelectedPosition())).equalsIgnoreCase("USA")) {
      activity.stateSection.setVisibility(View.VISIBLE);
      activity.provinceSection.setVisibility(View.GONE);
      activity.headerLabel.setText(activity.getResources().getString(ResourceIds2.usaHeader));
    } else {
      activity.provinceSection.setVisibility(View.VISIBLE);
      activity.stateSection.setVisibility(View.GONE);
      activity.headerLabel.setText(activity.getResources().getString(ResourceIds2.intlHeader));
    }

    activity.accountSection.setVisibility(View.VISIBLE);
    activity.nameSection.setVisibility(View.VISIBLE);
    activity.termsSection.setVisibility(View.VISIBLE);
  }
}
