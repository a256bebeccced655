/*
 * Records the position chosen in the centered year list into the year adapter, from where
 * getSelectedPosition reads it back.
 */
package com.syvavex.base.authorization;

import com.zenberel.utils.CenteredListView;

final class SignupYearSelectListener implements CenteredListView.OnItemSelectedListener {
  final SignupActivity activity;

  SignupYearSelectListener(SignupActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemSelected(CenteredListView listView, int position) {
    activity.yearAdapter.setSelectedPosition(position);
  }
}
