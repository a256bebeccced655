/*
 * Keeps the country adapter's selected position in step with the centered list, so the confirm
 * handler can read the chosen country.
 */
package com.syvavex.base.authorization;

import com.zenberel.utils.CenteredListView;

final class VipCountryListListener implements CenteredListView.OnItemSelectedListener {
  final VipSignupActivity activity;

  VipCountryListListener(VipSignupActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemSelected(CenteredListView listView, int position) {
    activity.countryAdapter.setSelectedPosition(position);
  }
}
