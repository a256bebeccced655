package com.syvavex.base.authorization;

import com.zenberel.utils.CenteredListView;

/**
 * Stores the picked row so VipStateSelectListener can read it on confirm.
 */
final class VipStateListListener implements CenteredListView.OnItemSelectedListener {
  final VipSignupActivity activity;

  VipStateListListener(VipSignupActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemSelected(CenteredListView listView, int position) {
    activity.stateAdapter.setSelectedPosition(position);
  }
}
